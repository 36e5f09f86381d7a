/*
 * Request body holding a single message id string, set once in the constructor.
 */
package com.obnedex.pbk.bean;

/**
 * 新消息提示请求，lastId is the newest message id already seen ("" if none).
 */
public class MessageTipBean extends BaseBean {
    private String lastId;

    public MessageTipBean(String lastId) {
        this.lastId = lastId;
    }
}
