/*
 * Holds the result of a login: mobile number, uid, member text, the has_child and identity
 * strings, a token, a visitor flag and a binding state. The binding state is compared with UNBIND
 * and BINDED. Every string starts empty and the visitor flag starts false.
 */
package com.obnedex.pbk.data;

import java.io.Serializable;

/**
 * @功  能 登录实体类
 */

public class LoginData implements Serializable {

    public static final int UNBIND = 0;//未绑定微信
    public static final int BINDED = 1;//已绑定微信

    private String mobile = "";
    private String uid = "";
    private String member = "";//会员基本信息
    /**
     * Kept as a String, not a boolean, so test its content rather than treating it as a flag.
     */
    private String has_child = "";
    private String token = "";
    private String identity = "";
    /**
     * The getter is isVisitor() and the setter is setVisitor(). Under JavaBeans accessor naming,
     * the property derived from these methods is therefore visitor, not isVisitor.
     */
    private boolean isVisitor = false;//访客登录标记
    /**
     * Starts at -1, which equals neither UNBIND nor BINDED, so an object that was never filled is
     * in neither state.
     */
    private int wx_bind = -1;//是否绑定微信，0：未绑定，1：绑定

    public String getHas_child() {
        return has_child;
    }

    public String getIdentity() {
        return identity;
    }

    public String getMember() {
        return member;
    }

    public String getMobile() {
        return mobile;
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }

    public int getWx_bind() {
        return wx_bind;
    }

    public boolean isVisitor() {
        return isVisitor;
    }

    public void setHas_child(String has_child) {
        this.has_child = has_child;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public void setMember(String member) {
        this.member = member;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setVisitor(boolean visitor) {
        isVisitor = visitor;
    }

    public void setWx_bind(int wx_bind) {
        this.wx_bind = wx_bind;
    }
}
