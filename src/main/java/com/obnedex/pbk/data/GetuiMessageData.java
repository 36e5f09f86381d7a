/*
 * Holds the jump type that push data carries. jumpType is a string to be compared with TYPE_STACK,
 * TYPE_REWARD or TYPE_REWARD_LIST. It starts empty, which matches none of them.
 */
package com.obnedex.pbk.data;

import java.io.Serializable;

/**
 * @功  能 个推的数据
 */

public class GetuiMessageData implements Serializable {

    public static final String TYPE_STACK = "1";//堆栈页面
    public static final String TYPE_REWARD = "2";//赏桌页面
    public static final String TYPE_REWARD_LIST = "3";//赏桌订单列表页面

    private String jumpType = "";// 1跳转页面栈 2跳转赏桌页面 3跳转赏桌订单列表页面

    public String getJumpType() {
        return jumpType;
    }

    public void setJumpType(String jumpType) {
        this.jumpType = jumpType;
    }
}
