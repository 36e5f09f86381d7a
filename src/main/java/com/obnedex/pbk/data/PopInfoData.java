/*
 * Describes a pop-up or launch-screen ad, read-only through getters. show and jump are integers,
 * while clickType, adType and adSwitch are strings, so any comparison with them is a text
 * comparison. threeMonthPrice is also a string. AdFragment.newInstance takes one of these as an
 * argument.
 */
package com.obnedex.pbk.data;

import java.io.Serializable;

/**
 * @功 能 弹窗/开屏广告信息
 */

public class PopInfoData implements Serializable {
    private String id;
    private int show;
    private int jump;
    private String name;
    private String url;
    private String imgUrl;
    private String clickType;
    private String adType;
    private String adSwitch;
    private String threeMonthPrice;

    public String getId() {
        return id;
    }

    public int getShow() {
        return show;
    }

    public int getJump() {
        return jump;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getClickType() {
        return clickType;
    }

    public String getAdType() {
        return adType;
    }

    public String getAdSwitch() {
        return adSwitch;
    }

    public String getThreeMonthPrice() {
        return threeMonthPrice;
    }
}
