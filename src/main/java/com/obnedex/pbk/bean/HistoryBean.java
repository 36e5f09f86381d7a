/*
 * Paging request for history: a long timestamp and a page size.
 */
package com.obnedex.pbk.bean;

public class HistoryBean extends BaseBean {

    private int pageSize;
    private long timestamp;

    /**
     * The argument order is timestamp first, then pageSize, the reverse of the field order.
     */
    public HistoryBean(long timestamp, int pageSize){
        this.pageSize = pageSize;
        this.timestamp = timestamp;
    }

    public int getPageSize() {
        return pageSize;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
