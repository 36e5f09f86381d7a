/*
 * One reading record: the book's id, name and cover, its language code, the page reached, the
 * total page count and a read time. Every int and the long start at -1, except language, which
 * starts at 0.
 */
package com.obnedex.pbk.data;

import java.io.Serializable;

/**
 * @功  能 阅读记录item数据
 */

public class HistoryItemData implements Serializable {
    private String bookFace = "";//封面地址
    private int totalPage = -1;//总页数
    /**
     * A long, unlike the other counters, and -1 means no time was set. This class does not fix its
     * unit.
     */
    private long readTime = -1;//阅读时间
    /**
     * currentPage and totalPage are stored independently. The setters accept a currentPage greater
     * than totalPage, for example 12 of 10.
     */
    private int currentPage = -1;//当前页数
    private String bookName = "";//书名
    private int bookId = -1;//书id
    private int language = 0;//语言：0中1双，2英

    public String getBookFace() {
        return bookFace;
    }

    public int getBookId() {
        return bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getLanguage() {
        return language;
    }

    public long getReadTime() {
        return readTime;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setBookFace(String bookFace) {
        this.bookFace = bookFace;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setLanguage(int language) {
        this.language = language;
    }

    public void setReadTime(long readTime) {
        this.readTime = readTime;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}
