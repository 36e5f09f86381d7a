/*
 * Serializable pairing of a seriesName, empty by default, with a list of BookData; the list is
 * null until setList is called.
 */
package com.obnedex.pbk.data;

import java.io.Serializable;
import java.util.List;

public class SeriesListData implements Serializable {
	private String seriesName;
	private List<BookData> list;
	
	public SeriesListData( ) {
		seriesName = "";
	}

	public List<BookData> getList() {
		return list;
	}

	public String getSeriesName() {
		return seriesName;
	}

	public void setList(List<BookData> list) {
		this.list = list;
	}

	public void setSeriesName(String seriesName) {
		this.seriesName = seriesName;
	}
	
	
}
