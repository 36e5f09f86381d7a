/*
 * Request body pairing a book id with a page number, both fixed at construction.
 */
package com.obnedex.pbk.bean;

/**
 * 阅读记录请求：bookId and the page reached (1-based).
 */
public class LookBookBean extends BaseBean {
    private int bookId;
    private int page;

    public LookBookBean(int bookId, int page) {
        this.bookId = bookId;
        this.page = page;
    }
}
