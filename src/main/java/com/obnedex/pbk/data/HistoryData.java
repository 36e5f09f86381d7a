/*
 * Wraps a list of HistoryItemData reading records. The list has no initializer, so it is null
 * until setList is called.
 */
package com.obnedex.pbk.data;

import java.io.Serializable;
import java.util.List;

/**
 * @功  能 历史记录
 */

public class HistoryData implements Serializable {
    private List<HistoryItemData> list;

    public List<HistoryItemData> getList() {
        return list;
    }

    public void setList(List<HistoryItemData> list) {
        this.list = list;
    }
}
