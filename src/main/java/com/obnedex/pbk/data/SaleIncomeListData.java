/*
 * Serializable page of SaleIncomeItem rows plus a totalPage count that starts at 0; the list stays
 * null until setList is called. SaleIncomeItem is a non-static inner class, so every item carries
 * a reference to an enclosing SaleIncomeListData. It is created with a call such as data.new
 * SaleIncomeItem().
 */
package com.obnedex.pbk.data;

import java.io.Serializable;
import java.util.List;

public class SaleIncomeListData implements Serializable {
	private List<SaleIncomeItem> list;
	private int totalPage;
	
	public SaleIncomeListData( ) {
		totalPage = 0;
	}

	/**
	 * Each item keeps disMoney, typeDesc, time, percent and productType as strings and type as an
	 * int. After construction the strings are empty and type is 0. Because disMoney and percent
	 * are strings, any arithmetic on them needs the caller to parse them first.
	 */
	public class SaleIncomeItem implements Serializable {
		private String disMoney;
		private String typeDesc;
		private String time;
		private int type;
		private String percent;
		private String productType;
		
		public SaleIncomeItem( ) {
			disMoney = "";
			typeDesc = "";
			time = "";
			type = 0;
			percent = "";
			productType = "";
		}

		public String getDisMoney() {
			return disMoney;
		}

		public String getPercent() {
			return percent;
		}

		public String getProductType() {
			return productType;
		}

		public String getTime() {
			return time;
		}

		public int getType() {
			return type;
		}

		public String getTypeDesc() {
			return typeDesc;
		}

		public void setDisMoney(String disMoney) {
			this.disMoney = disMoney;
		}

		public void setPercent(String percent) {
			this.percent = percent;
		}

		public void setProductType(String productType) {
			this.productType = productType;
		}

		public void setTime(String time) {
			this.time = time;
		}

		public void setType(int type) {
			this.type = type;
		}

		public void setTypeDesc(String typeDesc) {
			this.typeDesc = typeDesc;
		}
	}

	public List<SaleIncomeItem> getList() {
		return list;
	}

	public int getTotalPage() {
		return totalPage;
	}

	public void setList(List<SaleIncomeItem> list) {
		this.list = list;
	}

	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}
	
	
}
