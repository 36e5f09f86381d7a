/*
 * Request body holding one integer type code, set once in the constructor.
 */
package com.obnedex.pbk.bean;

/**
 * Used by pb/user/onoff and pb/activity/popInfo; type 1 is the launch pop-up, 0 the book-shelf one.
 */
public class OnOffBean extends BaseBean {
    private int type;

    public OnOffBean(int type) {
        this.type = type;
    }
}
