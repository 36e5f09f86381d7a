/*
 * Request body holding one integer count, set in the constructor.
 */
package com.obnedex.pbk.bean;

/**
 * 随机绘本请求，count is how many books to return.
 */
public class RandomListBean extends BaseBean {
    private int count;

    public RandomListBean(int count) {
        this.count = count;
    }
}
