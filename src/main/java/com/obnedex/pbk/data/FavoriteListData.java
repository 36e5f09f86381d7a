/*
 * One page of the favorites list with its total page count. The list starts empty rather than
 * null, though setList can still store null.
 */
package com.obnedex.pbk.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @功  能 我的收藏
 */

public class FavoriteListData implements Serializable {
    private int totalPage = -1;//总页数
    private List<FavoriteItemData> list = new ArrayList<FavoriteItemData>();

    public List<FavoriteItemData> getList() {
        return list;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setList(List<FavoriteItemData> list) {
        this.list = list;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}
