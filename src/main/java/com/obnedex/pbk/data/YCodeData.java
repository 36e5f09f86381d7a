/*
 * days is a string, not a number, exposed read-only.
 */
package com.obnedex.pbk.data;

import java.io.Serializable;

/**
 * @功 能 Y码兑换结果，days 为增加的会员天数
 */

public class YCodeData implements Serializable {
    private String days;

    public String getDays() {
        return days;
    }
}
