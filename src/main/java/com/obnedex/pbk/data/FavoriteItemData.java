/*
 * One entry of the favorites list that FavoriteListData carries: the id of the favorite record
 * itself, the book's id and name, a small and a big cover address, and a language code.
 */
package com.obnedex.pbk.data;

import java.io.Serializable;

/**
 * @功 能 我的收藏 单个item数据
 */

public class FavoriteItemData implements Serializable {
    private String faceBig = "";
    private String faceSmall = "";
    /**
     * Separate from bookId: this id names the favorite record, bookId names the book. Both start
     * at -1.
     */
    private int id = -1;//收藏的id
    private String bookName = "";//书名
    private int bookId = -1;//书id
    /**
     * An int code here, while BookDetailData keeps the same three codes as strings.
     */
    private int language = 0;//语言，0中文1双语，2英文。默认是0

    public int getBookId() {
        return bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public String getFaceBig() {
        return faceBig;
    }

    public String getFaceSmall() {
        return faceSmall;
    }

    public int getId() {
        return id;
    }

    public int getLanguage() {
        return language;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public void setFaceBig(String faceBig) {
        this.faceBig = faceBig;
    }

    public void setFaceSmall(String faceSmall) {
        this.faceSmall = faceSmall;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLanguage(int language) {
        this.language = language;
    }
}
