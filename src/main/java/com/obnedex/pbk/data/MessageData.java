/*
 * One message, exposed only through getters. The snake_case getters such as getImg_url follow the
 * field names img_url and jump_url. time is kept as a string, and nothing here parses it.
 */
package com.obnedex.pbk.data;

import java.io.Serializable;

/**
 * @功 能 消息
 */

public class MessageData implements Serializable {
    private String id;
    private int type;
    private String title;
    private String content;
    private String img_url;
    private String jump_url;
    private String time;

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getJump_url() {
        return jump_url;
    }

    public String getTime() {
        return time;
    }
}
