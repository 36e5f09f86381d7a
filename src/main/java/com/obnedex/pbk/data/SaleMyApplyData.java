/*
 * Serializable holder for one apply record. It keeps the amount strings money and canTixianMoney,
 * a reason, the int fields status and show, and bank details: bankBranchName, bankName,
 * bankAccount and userName. All strings start empty and show starts at 0. status starts at -1
 * until setStatus supplies a value. Setters assign their arguments directly without checks.
 */
package com.obnedex.pbk.data;

import java.io.Serializable;

public class SaleMyApplyData implements Serializable {
	private String money;
	private String reason;
	private int status;
	private String canTixianMoney;
	private int show;
	private String bankBranchName;
	private String bankName;
	private String bankAccount;
	private String userName;
	
	public SaleMyApplyData( ) {
		money = "";
		reason = "";
		// Starting at -1 rather than 0 keeps the default status distinct from a status of 0 set
		// explicitly.
		status = -1;
		canTixianMoney = "";
		show = 0;
		bankBranchName = "";
		bankName = "";
		bankAccount = "";
		userName = "";
	}

	public String getBankAccount() {
		return bankAccount;
	}

	public String getBankBranchName() {
		return bankBranchName;
	}

	public String getBankName() {
		return bankName;
	}

	public String getCanTixianMoney() {
		return canTixianMoney;
	}

	public String getMoney() {
		return money;
	}

	public String getReason() {
		return reason;
	}

	public int getShow() {
		return show;
	}

	public int getStatus() {
		return status;
	}

	public String getUserName() {
		return userName;
	}

	public void setBankAccount(String bankAccount) {
		this.bankAccount = bankAccount;
	}

	public void setBankBranchName(String bankBranchName) {
		this.bankBranchName = bankBranchName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public void setCanTixianMoney(String canTixianMoney) {
		this.canTixianMoney = canTixianMoney;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public void setShow(int show) {
		this.show = show;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
	
	
}
