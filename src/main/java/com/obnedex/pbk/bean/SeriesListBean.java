/*
 * Request body carrying one series id string, set in the constructor.
 */
package com.obnedex.pbk.bean;

/**
 * 系列绘本请求。
 */
public class SeriesListBean extends BaseBean {
    private String seriesId;

    public SeriesListBean(String seriesId) {
        this.seriesId = seriesId;
    }
}
