/*
 * Request body for one page of the sale user list, holding the page index and page size.
 */
package com.obnedex.pbk.bean;

/**
 * 推广列表分页请求；pageIndex starts at 1.
 */
public class SaleUserListBean extends BaseBean {
    private int pageIndex;
    private int pageSize;

    public SaleUserListBean(int pageIndex, int pageSize) {
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }
}
