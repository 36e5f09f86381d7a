/*
 * Carries an access token, openId, unionId and mobile number for a binding request. It has
 * ValidateBean's three fields plus mobile. BaseBean.toString serializes it, using the field names
 * as the JSON keys.
 */
package com.obnedex.pbk.bean;

public class BindWXBean extends BaseBean {
    private String access_token;
    private String openId;
    private String unionId;
    private String mobile;
    /**
     * Any null argument is left out of the JSON, because Gson skips null fields by default.
     */
    public BindWXBean(String access_token, String openId, String unionId, String mobile){
        this.access_token = access_token;
        this.openId = openId;
        this.unionId = unionId;
        this.mobile = mobile;
    }

    public String getAccess_token() {
        return access_token;
    }

    public String getMobile() {
        return mobile;
    }

    public String getOpenId() {
        return openId;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }
}
