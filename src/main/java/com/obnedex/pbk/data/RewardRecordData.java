/*
 * Serializable page of RewardRecordItemData entries plus totalPage and all_day ints, both
 * initialised to 0. The constructor does not create the list, so getList returns null until
 * setList supplies one. setList stores the caller's list reference as is.
 */
package com.obnedex.pbk.data;

import java.io.Serializable;
import java.util.List;

public class RewardRecordData implements Serializable {
	private List<RewardRecordItemData> list;
	private int totalPage;
	private int all_day;
	
	public RewardRecordData( ) {
		totalPage = 0;
		all_day = 0;
	}

	public int getAll_day() {
		return all_day;
	}

	public List<RewardRecordItemData> getList() {
		return list;
	}

	public int getTotalPage() {
		return totalPage;
	}

	public void setAll_day(int all_day) {
		this.all_day = all_day;
	}

	public void setList(List<RewardRecordItemData> list) {
		this.list = list;
	}

	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}
}
