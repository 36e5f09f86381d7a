/*
 * Request body that SwitchLoginModel.visitorLogin builds from its openId argument.
 */
package com.obnedex.pbk.bean;

/**
 * 游客登录请求，openId is the device id.
 */
public class VisitorBean extends BaseBean {
    private String openId;

    public VisitorBean(String openId) {
        this.openId = openId;
    }
}
