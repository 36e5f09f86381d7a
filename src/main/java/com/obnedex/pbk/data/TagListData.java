/*
 * Serializable group of six filter lists. age_list holds FilterAgeTagData, while country_list,
 * type_list, language_list, direct_list and sort_list hold FilterTagData. The constructor does
 * nothing, so every list is null until its setter runs and callers must null-check each getter.
 * Setters keep the passed reference, so later changes to that list show through the getter.
 */
package com.obnedex.pbk.data;

import java.io.Serializable;
import java.util.List;

public class TagListData implements Serializable {
	private List<FilterAgeTagData> age_list;
	private List<FilterTagData> country_list;
	private List<FilterTagData> type_list;
	private List<FilterTagData> language_list;
	private List<FilterTagData> direct_list;
	private List<FilterTagData> sort_list;
	
	public TagListData( ) {

	}

	public List<FilterAgeTagData> getAge_list() {
		return age_list;
	}

	public List<FilterTagData> getCountry_list() {
		return country_list;
	}

	public List<FilterTagData> getDirect_list() {
		return direct_list;
	}

	public List<FilterTagData> getLanguage_list() {
		return language_list;
	}

	public List<FilterTagData> getSort_list() {
		return sort_list;
	}

	public List<FilterTagData> getType_list() {
		return type_list;
	}

	public void setAge_list(List<FilterAgeTagData> age_list) {
		this.age_list = age_list;
	}

	public void setCountry_list(List<FilterTagData> country_list) {
		this.country_list = country_list;
	}

	public void setDirect_list(List<FilterTagData> direct_list) {
		this.direct_list = direct_list;
	}

	public void setLanguage_list(List<FilterTagData> language_list) {
		this.language_list = language_list;
	}

	public void setSort_list(List<FilterTagData> sort_list) {
		this.sort_list = sort_list;
	}

	public void setType_list(List<FilterTagData> type_list) {
		this.type_list = type_list;
	}

	
}
