/*
 * Request body carrying a single message id string, set in the constructor.
 */
package com.obnedex.pbk.bean;

/**
 * 删除消息请求。
 */
public class MsgDelBean extends BaseBean {
    private String msgId;

    public MsgDelBean(String msgId) {
        this.msgId = msgId;
    }
}
