/*
 * Request body pairing a phone number with three slider-check values. All four strings are stored
 * exactly as passed, with no check for null or empty values.
 */
package com.obnedex.pbk.bean;

/**
 * 发送短信验证码请求; the last three come from the slider check (WebSliderData).
 */
public class SendSmsCodeBean extends BaseBean {
    private String mobile;
    private String nc_token;
    private String csessionid;
    private String sig;

    public SendSmsCodeBean(String mobile, String nc_token, String csessionid, String sig) {
        this.mobile = mobile;
        this.nc_token = nc_token;
        this.csessionid = csessionid;
        this.sig = sig;
    }
}
