/*
 * Serializable summary with two ints, firstClassCount and secondClassCount, and two strings,
 * totalMoney and saleUrl. totalMoney starts as the text 0.00 rather than empty, so a reader gets a
 * formatted zero amount before setTotalMoney runs. saleUrl starts empty.
 */
package com.obnedex.pbk.data;

import java.io.Serializable;

public class SaleMyInfoData implements Serializable {
	private int secondClassCount;
	private int firstClassCount;
	private String totalMoney;
	private String saleUrl;
	
	public SaleMyInfoData( ) {
		secondClassCount = 0;
		firstClassCount = 0;
		// totalMoney is a string, not a number, so setTotalMoney accepts any text and no rounding
		// or formatting happens here.
		totalMoney = "0.00";
		saleUrl = "";
	}

	public int getFirstClassCount() {
		return firstClassCount;
	}

	public String getSaleUrl() {
		return saleUrl;
	}

	public int getSecondClassCount() {
		return secondClassCount;
	}

	public String getTotalMoney() {
		return totalMoney;
	}

	public void setFirstClassCount(int firstClassCount) {
		this.firstClassCount = firstClassCount;
	}

	public void setSaleUrl(String saleUrl) {
		this.saleUrl = saleUrl;
	}

	public void setSecondClassCount(int secondClassCount) {
		this.secondClassCount = secondClassCount;
	}

	public void setTotalMoney(String totalMoney) {
		this.totalMoney = totalMoney;
	}
	
	
}
