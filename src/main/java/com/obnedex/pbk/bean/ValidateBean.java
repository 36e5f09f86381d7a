/*
 * Holds an access token, openId and unionId for a validation request; these are BindWXBean's
 * fields without mobile.
 */
package com.obnedex.pbk.bean;

public class ValidateBean extends BaseBean {

    /**
     * The field name access_token, not a camelCase form, becomes the JSON key when
     * BaseBean.toString serializes the object.
     */
    private String access_token;
    private String openId;
    private String unionId;

    public ValidateBean(String access_token,String openId,String unionId){
        this.access_token = access_token;
        this.openId = openId;
        this.unionId = unionId;
    }


    public String getAccess_token() {
        return access_token;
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

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }
}
