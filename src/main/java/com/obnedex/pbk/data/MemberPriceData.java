/*
 * Groups membership price items: a separate free_data item and a list of the others. Neither field
 * has an initializer, so both are null until set.
 */
package com.obnedex.pbk.data;

import java.io.Serializable;
import java.util.List;

/**
 * @功  能 会员价格信息
 */

public class MemberPriceData implements Serializable {
    private MemberPriceItemData free_data;
    private List<MemberPriceItemData> list;

    public MemberPriceItemData getFree_data() {
        return free_data;
    }

    public List<MemberPriceItemData> getList() {
        return list;
    }

    public void setFree_data(MemberPriceItemData free_data) {
        this.free_data = free_data;
    }

    public void setList(List<MemberPriceItemData> list) {
        this.list = list;
    }
}
