/*
 * Describes how to play one picture book: a background sound path, the name, version, id,
 * direction, language and an ordered list of BookPageItemData pages. The no-argument constructor
 * leaves the version and id at -1, the strings empty and the page list empty. The six-argument
 * constructor sets every field except direction, which stays 0.
 */
package com.obnedex.pbk.data;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @功 能 绘本配置数据
 */

public class BookConfigData implements Serializable {

    private String bgVoice = "";//背景音乐
    private String bookName = "";//书名
    private long version = -1;//版本号
    private int bookId = -1;//书id
    /**
     * Held by reference. getPageList returns this same list and setPageList stores the caller's
     * list, so a change made on either side is seen by both.
     */
    private ArrayList<BookPageItemData> pageList = new ArrayList<BookPageItemData>();
    private int direction = 0;//书的方向
    private int language = 0;//书的语言

    public BookConfigData() {
    }

    /**
     * Passing null for pageList replaces the empty default, and getPageList then returns null.
     */
    public BookConfigData(String bgVoice, String bookName, long version, int bookId, ArrayList<BookPageItemData> pageList, int language) {
        this.bgVoice = bgVoice;
        this.bookName = bookName;
        this.version = version;
        this.bookId = bookId;
        this.pageList = pageList;
        this.language = language;
    }

    public String getBgVoice() {
        return bgVoice;
    }

    public int getBookId() {
        return bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public int getDirection() {
        return direction;
    }

    public int getLanguage() {
        return language;
    }

    public ArrayList<BookPageItemData> getPageList() {
        return pageList;
    }

    public long getVersion() {
        return version;
    }

    public void setBgVoice(String bgVoice) {
        this.bgVoice = bgVoice;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public void setLanguage(int language) {
        this.language = language;
    }

    public void setPageList(ArrayList<BookPageItemData> pageList) {
        this.pageList = pageList;
    }

    public void setVersion(long version) {
        this.version = version;
    }
}
