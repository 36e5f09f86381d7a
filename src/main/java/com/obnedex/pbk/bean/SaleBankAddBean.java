/*
 * Request body for adding a bank account: bank name, branch name, account number and holder name,
 * all Strings stored as given. BaseBean.toString writes them as JSON keyed by these field names,
 * so renaming a field changes the key that is sent.
 */
package com.obnedex.pbk.bean;

public class SaleBankAddBean extends BaseBean {
    private String bankName;
    private String bankBranchName;
    private String account;
    private String userName;

    /**
     * Four Strings in the order bank, branch, account, user name; the compiler cannot catch
     * swapped arguments, since all four share one type.
     */
    public SaleBankAddBean(String bankName, String bankBranchName, String account, String userName) {
        this.bankName = bankName;
        this.bankBranchName = bankBranchName;
        this.account = account;
        this.userName = userName;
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

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
