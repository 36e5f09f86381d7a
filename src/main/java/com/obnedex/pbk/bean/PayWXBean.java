/*
 * Order request body with a single product id string, fixed at construction.
 */
package com.obnedex.pbk.bean;

/**
 * 下单请求（微信和支付宝共用），productId is MemberPriceItemData's id.
 */
public class PayWXBean extends BaseBean {
    private String productId;

    public PayWXBean(String productId) {
        this.productId = productId;
    }
}
