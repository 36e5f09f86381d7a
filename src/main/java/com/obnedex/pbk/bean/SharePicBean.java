/*
 * Request body holding one book id, fixed at construction.
 */
package com.obnedex.pbk.bean;

/**
 * 分享图片请求，bookId is the book just read.
 */
public class SharePicBean extends BaseBean {
    private int bookId;

    public SharePicBean(int bookId) {
        this.bookId = bookId;
    }
}
