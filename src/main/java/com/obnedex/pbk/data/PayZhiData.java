/*
 * Holds one string body, read-only through its getter.
 */
package com.obnedex.pbk.data;

import java.io.Serializable;

/**
 * @功 能 支付宝订单
 */

public class PayZhiData implements Serializable {
    private String body;

    public String getBody() {
        return body;
    }
}
