/*
 * One book inside an album, as listed by GroupBookListData. It holds two ids, two ordering
 * numbers, an author, publisher text, a creation time kept as a string, two covers, the name, a
 * description, a language code and a status. Every int starts at -1 except language, which starts
 * at 0. Every string starts empty, so a field that was never set reads as its default rather than
 * as null.
 */
package com.obnedex.pbk.data;

import java.io.Serializable;

/**
 * @功  能 专辑内的一本书
 */

public class GroupBookItemData implements Serializable {
    private String faceBig = "";
    /**
     * groupOrder and order_in_series are two separate ordering numbers, and no method here sorts
     * by either. Both start at -1.
     */
    private int groupOrder = -1;
    /**
     * gbId and id are distinct ints that both start at -1. Keep them apart when reading or setting
     * either one.
     */
    private int gbId = -1;
    private String author = "";
    private int order_in_series = -1;
    /**
     * An int that starts at -1. When values are compared, an unset entry ranks below every
     * non-negative one.
     */
    private int hot = -1;
    private String bookName = "";
    /**
     * Kept as the string it was given, not parsed into a date. Comparing two values compares text,
     * which orders them correctly only if both use the same fixed-width format.
     */
    private String createTime = "";
    private String faceSmall = "";
    private String publish = "";
    private int id = -1;
    private int language = 0;//0中文，1双语，2英文
    /**
     * Starts at -1. This class defines no status codes.
     */
    private int status = -1;//状态
    private String desc = "";//简介

    public String getAuthor() {
        return author;
    }

    public String getBookName() {
        return bookName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDesc() {
        return desc;
    }

    public String getFaceBig() {
        return faceBig;
    }

    public String getFaceSmall() {
        return faceSmall;
    }

    public int getGbId() {
        return gbId;
    }

    public int getGroupOrder() {
        return groupOrder;
    }

    public int getHot() {
        return hot;
    }

    public int getId() {
        return id;
    }

    public int getLanguage() {
        return language;
    }

    public int getOrder_in_series() {
        return order_in_series;
    }

    public String getPublish() {
        return publish;
    }

    public int getStatus() {
        return status;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setFaceBig(String faceBig) {
        this.faceBig = faceBig;
    }

    public void setFaceSmall(String faceSmall) {
        this.faceSmall = faceSmall;
    }

    public void setGbId(int gbId) {
        this.gbId = gbId;
    }

    public void setGroupOrder(int groupOrder) {
        this.groupOrder = groupOrder;
    }

    public void setHot(int hot) {
        this.hot = hot;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLanguage(int language) {
        this.language = language;
    }

    public void setOrder_in_series(int order_in_series) {
        this.order_in_series = order_in_series;
    }

    public void setPublish(String publish) {
        this.publish = publish;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
