/*
 * One membership product as offered for purchase: title, subtitle, price and previous price,
 * remaining free count, product id, a free status and a flag for showing an image.
 */
package com.obnedex.pbk.data;

import java.io.Serializable;

/**
 * @功  能 会员价格信息item数据
 */

public class MemberPriceItemData implements Serializable {
    private String title = "";//会员产品名字
    private String subTitle = "";//会员产品附标题
    /**
     * Starts at -1. This class defines no status codes.
     */
    private int freeStatus = -1;//解锁状态
    /**
     * The remainder, like both prices below, is a string, so any arithmetic or comparison needs
     * parsing and must cope with the empty default.
     */
    private String remainder = "";//会员免费次数
    private String price = "";//会员产品价格
    private String past_price = "";//原有价格
    /**
     * A String here, unlike the int ids in the book classes.
     */
    private String id = "";//产品id
    private boolean show_img = false;//是否显示图片

    public int getFreeStatus() {
        return freeStatus;
    }

    public String getId() {
        return id;
    }

    public String getPast_price() {
        return past_price;
    }

    public String getPrice() {
        return price;
    }

    public String getRemainder() {
        return remainder;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The boolean getter uses the is prefix, so under JavaBeans naming the derived property name
     * is show_img.
     */
    public boolean isShow_img() {
        return show_img;
    }

    public void setFreeStatus(int freeStatus) {
        this.freeStatus = freeStatus;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPast_price(String past_price) {
        this.past_price = past_price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setRemainder(String remainder) {
        this.remainder = remainder;
    }

    public void setShow_img(boolean show_img) {
        this.show_img = show_img;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
