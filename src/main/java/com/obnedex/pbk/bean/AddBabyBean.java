/*
 * Request body for adding a child profile. Every field is a String with plain accessors, and
 * BaseBean.toString turns the whole object into JSON. The initializer below gives each field a
 * non-null starting value, so fields that are never set still appear in the JSON instead of being
 * left out.
 */
package com.obnedex.pbk.bean;

public class AddBabyBean extends BaseBean {

    /**
     * Codes stored in sex; UNKNOWN is the default.
     */
    public static final String BOY = "1";
    public static final String GIRL = "2";
    public static final String UNKNOWN = "0";

    private String birthday;
    private String face;
    private String giuid;
    private String identity;
    private String mobile;
    private String nickname;
    private String sex;
    private String smsCode;

    {
        // Runs before any constructor body: sex starts at UNKNOWN, and every other field starts as
        // an empty string.
        identity = "";
        mobile = "";
        smsCode = "";
        face = "";
        sex = UNKNOWN;
        nickname = "";
        birthday = "";
        giuid = "";
    }

    public String getBirthday() {
        return birthday;
    }

    public String getFace() {
        return face;
    }

    public String getGiuid() {
        return giuid;
    }

    public String getIdentity() {
        return identity;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public String getSex() {
        return sex;
    }

    public String getSmsCode() {
        return smsCode;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public void setGiuid(String giuid) {
        this.giuid = giuid;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }
}
