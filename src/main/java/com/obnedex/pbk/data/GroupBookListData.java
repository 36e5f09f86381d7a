/*
 * Holds an album's name, image address and description together with the GroupBookItemData entries
 * it contains. Every field starts non-null: the strings empty and the list empty.
 */
package com.obnedex.pbk.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @功  能 专辑内的书列表
 */

public class GroupBookListData implements Serializable {

    private String name = "";//专辑名称
    private String image = "";//专辑图片
    private String desc = "";//专辑描述
    /**
     * getList returns this same list object, so adding to it changes the album's contents
     * directly.
     */
    private List<GroupBookItemData> list = new ArrayList<GroupBookItemData>();

    public String getDesc() {
        return desc;
    }

    public String getImage() {
        return image;
    }

    public List<GroupBookItemData> getList() {
        return list;
    }

    public String getName() {
        return name;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setList(List<GroupBookItemData> list) {
        this.list = list;
    }

    public void setName(String name) {
        this.name = name;
    }
}
