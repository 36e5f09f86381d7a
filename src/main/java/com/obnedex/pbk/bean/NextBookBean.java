/*
 * Request body carrying one book id, fixed at construction.
 */
package com.obnedex.pbk.bean;

/**
 * 下一本绘本请求，bookId is the book just finished.
 */
public class NextBookBean extends BaseBean {
    private int bookId;

    public NextBookBean(int bookId) {
        this.bookId = bookId;
    }
}
