/*
 * Share content made of a URL, a title and a subtitle, each exposed only through a getter.
 */
package com.obnedex.pbk.data;

import java.io.Serializable;

/**
 * @功 能 分享信息
 */

public class ShareData implements Serializable {
    private String url;
    private String title;
    private String subTitle;

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }
}
