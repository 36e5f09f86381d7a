/*
 * Login request body holding a mobile number, an SMS code and a giuid taken from AppConfig.
 */
package com.obnedex.pbk.bean;

import config.AppConfig;

public class LoginBean extends BaseBean {

    private String giuid = "";
    private String mobile;
    private String smsCode;

    public LoginBean(String mobile, String smsCode) {
        this.mobile = mobile;
        this.smsCode = smsCode;
        // Replaces the empty initial giuid with AppConfig.GIUID at construction; setGiuid can
        // still overwrite it later.
        giuid = AppConfig.GIUID;
    }

    public String getGiuid() {
        return giuid;
    }

    public String getMobile() {
        return mobile;
    }

    public String getSmsCode() {
        return smsCode;
    }

    public void setGiuid(String giuid) {
        this.giuid = giuid;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }
}
