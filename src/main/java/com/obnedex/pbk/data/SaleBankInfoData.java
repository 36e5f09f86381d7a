/*
 * Serializable set of six string fields: createTime, bankBranchName, updateime, bankName, userName
 * and account. Each starts as an empty string, so its getter returns empty text rather than null
 * until set. Times are held as strings, so any parsing or formatting is left to the code that
 * reads them. Every setter stores whatever string it is given, including null.
 */
package com.obnedex.pbk.data;

import java.io.Serializable;

public class SaleBankInfoData implements Serializable {
	private String createTime;
	private String bankBranchName;
	private String updateime;
	private String bankName;
	private String userName;
	private String account;
	
	public SaleBankInfoData( ) {
		createTime = "";
		bankBranchName = "";
		updateime = "";
		bankName = "";
		userName = "";
		account = "";
	}

	public String getAccount() {
		return account;
	}

	public String getBankBranchName() {
		return bankBranchName;
	}

	public String getBankName() {
		return bankName;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getUpdateime() {
		return updateime;
	}

	public String getUserName() {
		return userName;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public void setBankBranchName(String bankBranchName) {
		this.bankBranchName = bankBranchName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setUpdateime(String updateime) {
		this.updateime = updateime;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
	
	
}
