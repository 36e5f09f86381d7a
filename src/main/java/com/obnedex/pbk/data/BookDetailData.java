/*
 * Holds the full detail of one book: identity, cover, age range, description, page count, favorite
 * state, last read page, archive address and its password, series, unlock password, language,
 * archive version and an isMember flag. A nested AdInfo describes one advertisement. favorite is
 * an int to be compared with UNFAVORITED or FAVORITED, while language is a String to be compared
 * with LANGUAGE_CH, LANGUAGE_CH_EN or LANGUAGE_EN. Numeric fields start at -1 except isMember,
 * which starts at 0, and adInfo starts as null.
 */
package com.obnedex.pbk.data;

import java.io.Serializable;

/**
 * @功 能 书的详细信息
 */

public class BookDetailData implements Serializable {

    public static final int UNFAVORITED = 0;//未收藏
    public static final int FAVORITED = 1;//已收藏
    /**
     * The language codes here are the strings "0", "1" and "2", while BookData and
     * FavoriteItemData keep language as an int. Compare these values with equals, not ==.
     */
    public static final String LANGUAGE_CH = "0";//中文
    public static final String LANGUAGE_CH_EN = "1";//中英文
    public static final String LANGUAGE_EN = "2";//英文

    private int bookId = -1;//书id
    private String bookName = "";//书名
    private String bookFace = "";//封面图片地址
    /**
     * Has no default instance. getAdInfo returns null until setAdInfo is called, so check it
     * before reading its fields.
     */
    private AdInfo adInfo;//绘本广告
    /**
     * Both age bounds start at -1. The setters store any value as given, in either order.
     */
    private int min_age = -1;//适用最小年龄
    private int max_age = -1;//适用最大年龄
    private String desc = "";//简介
    private int pageCount = -1;//总页数
    /**
     * Starts at -1, which is neither UNFAVORITED nor FAVORITED. An object that was never filled
     * therefore reads as neither state.
     */
    private int favorite = -1;//是否收藏
    private int lastReadPage = -1;//上次读到的位置
    private String zip_url = "";//zip下载地址
    private String zip_pass = "";//zip解压密码
    private int seriesId = -1;//系列id
    private String password = "";//解锁密码
    private String language = "";//绘本的语言；0：中文；1：中英文；2：英文
    /**
     * A long that starts at -1, the same type and default as the version in BookConfigData.
     */
    private long zipVersion = -1;//zip版本号
    /**
     * Starts at 0, unlike the other ints in this class, which start at -1.
     */
    private int isMember = 0;

    /**
     * Advertisement settings nested in the book detail. Unlike the outer class, its fields have no
     * initializers, so the strings start as null and the ints as 0.
     */
    public static class AdInfo implements Serializable {
        private int adType;//广告类型
        private String imgUrl;//广告图片链接
        private String linkUrl;//广告链接地址
        /**
         * Height, width and length are strings. A caller that needs numbers must parse them and
         * handle a null or non-numeric value.
         */
        private String height;//广告高度
        private String width;//广告宽度
        private String length;//广告的个数
        private int adPosition;//广告的位置
        private int adSwitch;//广告开关

        public int getAdPosition() {
            return adPosition;
        }

        public int getAdSwitch() {
            return adSwitch;
        }

        public int getAdType() {
            return adType;
        }

        public String getHeight() {
            return height;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getLength() {
            return length;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public String getWidth() {
            return width;
        }

        public void setAdPosition(int adPosition) {
            this.adPosition = adPosition;
        }

        public void setAdSwitch(int adSwitch) {
            this.adSwitch = adSwitch;
        }

        public void setAdType(int adType) {
            this.adType = adType;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setLength(String length) {
            this.length = length;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public void setWidth(String width) {
            this.width = width;
        }
    }


    public AdInfo getAdInfo() {
        return adInfo;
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

    public String getDesc() {
        return desc;
    }

    public int getFavorite() {
        return favorite;
    }

    public int getIsMember() {
        return isMember;
    }

    public String getLanguage() {
        return language;
    }

    public int getLastReadPage() {
        return lastReadPage;
    }

    public int getMax_age() {
        return max_age;
    }

    public int getMin_age() {
        return min_age;
    }

    public int getPageCount() {
        return pageCount;
    }

    public String getPassword() {
        return password;
    }

    public int getSeriesId() {
        return seriesId;
    }

    public long getZipVersion() {
        return zipVersion;
    }

    public String getZip_pass() {
        return zip_pass;
    }

    public String getZip_url() {
        return zip_url;
    }

    public void setAdInfo(AdInfo adInfo) {
        this.adInfo = adInfo;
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

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setFavorite(int favorite) {
        this.favorite = favorite;
    }

    public void setIsMember(int isMember) {
        this.isMember = isMember;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setLastReadPage(int lastReadPage) {
        this.lastReadPage = lastReadPage;
    }

    public void setMax_age(int max_age) {
        this.max_age = max_age;
    }

    public void setMin_age(int min_age) {
        this.min_age = min_age;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSeriesId(int seriesId) {
        this.seriesId = seriesId;
    }

    public void setZipVersion(long zipVersion) {
        this.zipVersion = zipVersion;
    }

    public void setZip_pass(String zip_pass) {
        this.zip_pass = zip_pass;
    }

    public void setZip_url(String zip_url) {
        this.zip_url = zip_url;
    }


}
