/*
 * Serializable bundle of display fields: name, childName, bookName, text and desc, the image
 * strings face and faceBig, two read counts, and the sale fields saleId, is_sale and sale_url.
 * Every string starts empty, and readCountInMonth and is_sale start at 0. readCount starts at -1,
 * so a getter returning -1 shows that setReadCount has not been called or was given -1. All
 * setters assign directly with no checks.
 */
package com.obnedex.pbk.data;

import java.io.Serializable;

public class SharePicData implements Serializable {
	private int readCountInMonth;
	private String faceBig;
	private String face;
	private String childName;
	private String name;
	private String bookName;
	private int readCount;
	private String text;
	private String desc;
	private String saleId;
	private int is_sale;
	private String sale_url;
	
	public SharePicData( ) {
		readCountInMonth = 0;
		faceBig = "";
		face = "";
		childName = "";
		name = "";
		bookName = "";
		// Only readCount defaults to -1; readCountInMonth defaults to 0. Code testing whether a
		// count was ever set must therefore check the two fields against different values.
		readCount = -1;
		text = "";
		desc = "";
		saleId = "";
		is_sale = 0;
		sale_url = "";
	}

	public String getBookName() {
		return bookName;
	}

	public String getChildName() {
		return childName;
	}

	public String getDesc() {
		return desc;
	}

	public String getFace() {
		return face;
	}

	public String getFaceBig() {
		return faceBig;
	}

	public int getIs_sale() {
		return is_sale;
	}

	public String getName() {
		return name;
	}

	public int getReadCount() {
		return readCount;
	}

	public int getReadCountInMonth() {
		return readCountInMonth;
	}

	public String getSaleId() {
		return saleId;
	}

	public String getSale_url() {
		return sale_url;
	}

	public String getText() {
		return text;
	}

	public void setBookName(String bookName) {
		this.bookName = bookName;
	}

	public void setChildName(String childName) {
		this.childName = childName;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setFace(String face) {
		this.face = face;
	}

	public void setFaceBig(String faceBig) {
		this.faceBig = faceBig;
	}

	public void setIs_sale(int is_sale) {
		this.is_sale = is_sale;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setReadCount(int readCount) {
		this.readCount = readCount;
	}

	public void setReadCountInMonth(int readCountInMonth) {
		this.readCountInMonth = readCountInMonth;
	}

	public void setSaleId(String saleId) {
		this.saleId = saleId;
	}

	public void setSale_url(String sale_url) {
		this.sale_url = sale_url;
	}

	public void setText(String text) {
		this.text = text;
	}
	
	
}
