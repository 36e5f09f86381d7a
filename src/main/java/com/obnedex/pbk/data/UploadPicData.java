/*
 * Holds the single URL string of an uploaded picture, read-only.
 */
package com.obnedex.pbk.data;

import java.io.Serializable;

/**
 * @功 能 上传图片结果
 */

public class UploadPicData implements Serializable {
    private String url;

    public String getUrl() {
        return url;
    }
}
