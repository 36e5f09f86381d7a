/*
 * Request body holding one integer type, fixed at construction.
 */
package com.obnedex.pbk.bean;

/**
 * 分享信息请求。
 */
public class ShareBean extends BaseBean {
    private int type;

    public ShareBean(int type) {
        this.type = type;
    }
}
