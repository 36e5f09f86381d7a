/*
 * Request body for a favorite operation: one int bookId, an int type and a String of book ids.
 */
package com.obnedex.pbk.bean;

public class OpFavoriteBean extends BaseBean {
    private int bookId ;
    private int type;
    private String bookIds;

    /**
     * All three values are stored as given; no field is checked against or derived from another.
     */
    public OpFavoriteBean(int bookId, int type, String bookIds){
        this.bookId = bookId;
        this.type = type;
        this.bookIds = bookIds;
    }

    public int getBookId() {
        return bookId;
    }

    public String getBookIds() {
        return bookIds;
    }

    public int getType() {
        return type;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public void setBookIds(String bookIds) {
        this.bookIds = bookIds;
    }

    public void setType(int type) {
        this.type = type;
    }
}
