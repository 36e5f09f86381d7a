/*
 * Serializable page of SaleBalanceItem rows with a totalPage count that starts at 0. The list is
 * null until setList is called. SaleBalanceItem is an inner class declared without static, so each
 * item belongs to an enclosing SaleBalanceListData instance and must be built through one, as in
 * data.new SaleBalanceItem().
 */
package com.obnedex.pbk.data;

import java.io.Serializable;
import java.util.List;

public class SaleBalanceListData implements Serializable {
	private List<SaleBalanceItem> list;
	private int totalPage;
	
	public SaleBalanceListData( ) {
		totalPage = 0;
	}

	/**
	 * Each row holds disMoney and time as strings and count and status as ints, all empty or 0
	 * after construction.
	 */
	public class SaleBalanceItem implements Serializable {
		private String disMoney;
		private String time;
		/**
		 * count has package-private access, unlike the other fields, so code in
		 * com.obnedex.pbk.data can read it directly as well as through getCount.
		 */
		int count;
		private int status;
		
		public SaleBalanceItem( ) {
			disMoney = "";
			time = "";
			count = 0;
			status = 0;
		}

		public int getCount() {
			return count;
		}

		public String getDisMoney() {
			return disMoney;
		}

		public int getStatus() {
			return status;
		}

		public String getTime() {
			return time;
		}

		public void setCount(int count) {
			this.count = count;
		}

		public void setDisMoney(String disMoney) {
			this.disMoney = disMoney;
		}

		public void setStatus(int status) {
			this.status = status;
		}

		public void setTime(String time) {
			this.time = time;
		}
	}

	public List<SaleBalanceItem> getList() {
		return list;
	}

	public int getTotalPage() {
		return totalPage;
	}

	public void setList(List<SaleBalanceItem> list) {
		this.list = list;
	}

	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}
}
