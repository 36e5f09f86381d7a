/*
 * One filter tag with a fixed id and name, plus a selected flag, which is the only value that can
 * change after construction. Because the class is Serializable, tags can be put into an Intent or
 * Bundle.
 */
package com.obnedex.pbk.data;

import java.io.Serializable;

/**
 * @功  能 筛选标签（排序、国家、类别、语言、方向）
 */

public class FilterTagData implements Serializable {
    private int id;
    private String name;
    private boolean selected;

    public FilterTagData(int id, String name, boolean selected) {
        this.id = id;
        this.name = name;
        this.selected = selected;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
