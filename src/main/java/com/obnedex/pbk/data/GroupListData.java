/*
 * One page of the album list: GroupListItemData entries and the total page count. The count starts
 * at -1 until it is set, and the list starts empty.
 */
package com.obnedex.pbk.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @功  能 专辑列表数据
 */

public class GroupListData implements Serializable {
    private List<GroupListItemData> list = new ArrayList<GroupListItemData>();
    private int totalPage = -1;

    public List<GroupListItemData> getList() {
        return list;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setList(List<GroupListItemData> list) {
        this.list = list;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}
