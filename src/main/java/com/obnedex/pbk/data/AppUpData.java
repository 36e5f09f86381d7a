/*
 * Holds an app update record with two int flags, a text body and a URL. Every field starts at 0 or
 * an empty string, so a getter returns null only after a setter has stored null.
 */
package com.obnedex.pbk.data;

import java.io.Serializable;

/**
 * @功  能  app更新数据
 */

public class AppUpData implements Serializable {
    /**
     * Starts at 0, so an instance that was never filled reads as flag value 0 for both force and
     * up.
     */
    private int force = 0;
    private int up = 0;
    private String content = "";
    private String url = "";

    public String getContent() {
        return content;
    }

    public int getForce() {
        return force;
    }

    public int getUp() {
        return up;
    }

    public String getUrl() {
        return url;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setForce(int force) {
        this.force = force;
    }

    public void setUp(int up) {
        this.up = up;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
