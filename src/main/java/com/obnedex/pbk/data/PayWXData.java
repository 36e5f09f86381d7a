/*
 * Holds seven string values of a WeChat Pay order, each exposed only through a getter. Even
 * timeStamp is kept as a string rather than a number, and nothing here parses or checks any of
 * them.
 */
package com.obnedex.pbk.data;

import java.io.Serializable;

/**
 * @功 能 微信支付订单
 */

public class PayWXData implements Serializable {
    private String appid;
    private String partnerId;
    private String prepayId;
    private String nonceStr;
    private String timeStamp;
    private String packageStr;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getPackageStr() {
        return packageStr;
    }

    public String getSign() {
        return sign;
    }
}
