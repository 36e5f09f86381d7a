/*
 * Request body combining a search keyword with a page index and page size, all three fixed when
 * the object is built.
 */
package com.obnedex.pbk.bean;

/**
 * 搜索请求：keyword with paging (pageIndex starts at 1).
 */
public class SearchBookBean extends BaseBean {
    private String keyword;
    private int pageIndex;
    private int pageSize;

    public SearchBookBean(String keyword, int pageIndex, int pageSize) {
        this.keyword = keyword;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }
}
