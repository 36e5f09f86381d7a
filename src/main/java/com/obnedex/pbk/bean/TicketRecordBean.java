/*
 * Request body that TicketRecordModel fills with the page number and page size it is given.
 */
package com.obnedex.pbk.bean;

/**
 * 兑换券记录分页请求；pageIndex starts at 1.
 */
public class TicketRecordBean extends BaseBean {
    private int pageIndex;
    private int pageSize;

    public TicketRecordBean(int pageIndex, int pageSize) {
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }
}
