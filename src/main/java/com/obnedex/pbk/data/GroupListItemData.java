/*
 * Read-only list item holding an id, image, name and description. It has no setters and no
 * constructor, so its own code never assigns the fields.
 */
package com.obnedex.pbk.data;

import java.io.Serializable;

/**
 * @功 能 专辑列表项
 */

public class GroupListItemData implements Serializable {
    private int id;
    private String img;
    private String name;
    private String desc;

    public int getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }
}
