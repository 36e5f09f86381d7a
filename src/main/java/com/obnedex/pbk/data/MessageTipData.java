/*
 * Holds a single integer flag, read through getShow; nothing here assigns it.
 */
package com.obnedex.pbk.data;

import java.io.Serializable;

/**
 * @功 能 新消息提示，show 1 表示有新消息
 */

public class MessageTipData implements Serializable {
    private int show;

    public int getShow() {
        return show;
    }
}
