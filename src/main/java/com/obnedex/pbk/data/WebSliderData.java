/*
 * Serializable carrier for five strings: csessionid, code, value, sig and nc_token. The
 * no-argument constructor fills all five with empty strings, while the five-argument constructor
 * stores its arguments as given, so a null passed there stays null.
 */
package com.obnedex.pbk.data;

import java.io.Serializable;

public class WebSliderData implements Serializable {
	private String csessionid;
	private String code;
	private String value;
	private String sig;
	private String nc_token;
	
	public WebSliderData( ) {
		csessionid = "";
		code = "";
		value = "";
		sig = "";
		nc_token = "";
	}

	/**
	 * Arguments are taken in the order csessionid, code, value, sig, nc_token. All five are
	 * strings, so swapping two of them still compiles.
	 */
	public WebSliderData(String csessionid, String code, String value, String sig, String nc_token) {
		this.csessionid = csessionid;
		this.code = code;
		this.value = value;
		this.sig = sig;
		this.nc_token = nc_token;
	}

	public String getCode() {
		return code;
	}

	public String getCsessionid() {
		return csessionid;
	}

	public String getNc_token() {
		return nc_token;
	}

	public String getSig() {
		return sig;
	}

	public String getValue() {
		return value;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setCsessionid(String csessionid) {
		this.csessionid = csessionid;
	}

	public void setNc_token(String nc_token) {
		this.nc_token = nc_token;
	}

	public void setSig(String sig) {
		this.sig = sig;
	}

	public void setValue(String value) {
		this.value = value;
	}
	
}
