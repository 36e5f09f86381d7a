/*
 * Carries one book entry for list screens: id, name, cover address, small and big covers,
 * language, type and reading progress as a page pair. Four overloaded constructors fill growing
 * subsets of these fields. Any field a constructor skips keeps its default: -1 for the id and both
 * page numbers, 0 for language and an empty string for text.
 */
package com.obnedex.pbk.data;

import java.io.Serializable;

/**
 * @功 能 绘本数据
 */

public class BookData implements Serializable {
    private int bookId = -1;//书本Id
    private String bookName = "";//书本名称
    private String bookFace = "";//封面图片地址
    private int language = 0;//语言
    /**
     * -1 means the value was never set. Only the five- and seven-argument constructors or the
     * setter assign it.
     */
    private int readPage = -1;//读到哪一页了
    private int totalPage = -1;//总页数
    private String faceSmall = "";//封面小图
    private String faceBig = "";//封面大图
    /**
     * A String, while language in this class is an int.
     */
    private String type = "";//书的类别

    public BookData() {
    }

    /**
     * Leaves readPage and totalPage at -1 and both cover sizes empty.
     */
    public BookData(int bookId, String bookName, String bookFace) {
        this.bookId = bookId;
        this.bookName = bookName;
        this.bookFace = bookFace;
    }

    public BookData(int bookId, String bookName, String bookFace, int readPage, int totalPage) {
        this.bookId = bookId;
        this.bookName = bookName;
        this.bookFace = bookFace;
        this.readPage = readPage;
        this.totalPage = totalPage;
    }

    /**
     * Sets only the name. bookId stays -1, so an entry built this way reads as having no id.
     */
    public BookData(String bookName) {
        this.bookName = bookName;
    }

    /**
     * Same as the five-argument form plus the small and big cover addresses. Language and type
     * still keep their defaults.
     */
    public BookData(int bookId, String bookName, String bookFace, int readPage, int totalPage, String faceSmall, String faceBig) {
        this.bookId = bookId;
        this.bookName = bookName;
        this.bookFace = bookFace;
        this.readPage = readPage;
        this.totalPage = totalPage;
        this.faceSmall = faceSmall;
        this.faceBig = faceBig;
    }

    public String getBookFace() {
        return bookFace;
    }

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

    public int getLanguage() {
        return language;
    }

    public int getReadPage() {
        return readPage;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public String getType() {
        return type;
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

    public void setFaceBig(String faceBig) {
        this.faceBig = faceBig;
    }

    public void setFaceSmall(String faceSmall) {
        this.faceSmall = faceSmall;
    }

    public void setLanguage(int language) {
        this.language = language;
    }

    public void setReadPage(int readPage) {
        this.readPage = readPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public void setType(String type) {
        this.type = type;
    }
}
