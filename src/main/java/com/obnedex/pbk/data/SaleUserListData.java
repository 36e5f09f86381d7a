/*
 * One page of the sale user list: a list of the nested SaleUserItem entries, each holding a time,
 * mobile and type description as strings, plus the total number of pages. A pager can compare its
 * page index with totalPage to know when to stop.
 */
package com.obnedex.pbk.data;

import java.io.Serializable;
import java.util.List;

public class SaleUserListData implements Serializable {
	private List<SaleUserItem> list;
	private int totalPage;

	public static class SaleUserItem implements Serializable {
		private String time;
		private String mobile;
		private String typeDesc;

		public String getTime() {
			return time;
		}

		public String getMobile() {
			return mobile;
		}

		public String getTypeDesc() {
			return typeDesc;
		}
	}

	public List<SaleUserItem> getList() {
		return list;
	}

	public int getTotalPage() {
		return totalPage;
	}
}
