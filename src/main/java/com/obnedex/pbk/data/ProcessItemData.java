/*
 * Task progress item with a title, a subtitle and integer current and total counts. Nothing here
 * checks that currentCount stays within totalCount, or that totalCount is non-zero.
 */
package com.obnedex.pbk.data;

import java.io.Serializable;

/**
 * @功 能 任务进度项
 */

public class ProcessItemData implements Serializable {
    private String title;
    private String subTitle;
    private int currentCount;
    private int totalCount;

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public int getCurrentCount() {
        return currentCount;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
