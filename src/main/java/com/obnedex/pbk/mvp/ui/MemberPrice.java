package com.obnedex.pbk.mvp.ui;

/**
 * In-memory values from the last pop-info / user-info answers, read by later screens. They are not
 * persisted, so each launch starts empty until LoadingActivity fills them.
 */
public class MemberPrice {
    // 三个月会员价格
    public static String threeMonthPrice;
    // 开屏广告开关
    public static boolean adEnabled = false;
}
