/*
 * Request body for one page of messages, with page index and page size fixed at construction.
 */
package com.obnedex.pbk.bean;

/**
 * 消息列表分页请求；pageIndex starts at 1.
 */
public class MessageBean extends BaseBean {
    private int pageIndex;
    private int pageSize;

    public MessageBean(int pageIndex, int pageSize) {
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }
}
