/*
 * Pairs a codeY value with an sid for a request; both are plain Strings that BaseBean.toString
 * serializes as JSON.
 */
package com.obnedex.pbk.bean;

public class YCodeBean extends BaseBean {


    private String codeY;
    private String sid;

    public YCodeBean(String codeY, String sid) {
        this.codeY = codeY;
        this.sid = sid;
    }

    public String getCodeY() {
        return codeY;
    }

    public String getSid() {
        return sid;
    }

    public void setCodeY(String codeY) {
        this.codeY = codeY;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }
}
