/*
 * Request body holding one book id, fixed at construction.
 */
package com.obnedex.pbk.bean;

/**
 * 绘本详情请求，toString gives {"bookId":...}.
 */
public class BookDetailBean extends BaseBean {
    private int bookId;

    public BookDetailBean(int bookId) {
        this.bookId = bookId;
    }
}
