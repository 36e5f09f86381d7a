/*
 * Request body whose token UserModel.logout fills, never with null.
 */
package com.obnedex.pbk.bean;

/**
 * 退出登录请求，token is the session to end.
 */
public class LogoutBean extends BaseBean {
    private String token;

    public LogoutBean(String token) {
        this.token = token;
    }
}
