/*
 * Request body for one page of favorites; both values are fixed once constructed.
 */
package com.obnedex.pbk.bean;

/**
 * 收藏列表分页请求；pageIndex starts at 1.
 */
public class FavoriteListBean extends BaseBean {
    private int pageIndex;
    private int pageSize;

    public FavoriteListBean(int pageIndex, int pageSize) {
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }
}
