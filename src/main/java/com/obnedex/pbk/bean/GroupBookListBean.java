/*
 * Request body carrying only the group id, set in the constructor.
 */
package com.obnedex.pbk.bean;

/**
 * 专辑绘本列表请求。
 */
public class GroupBookListBean extends BaseBean {
    private int groupId;

    public GroupBookListBean(int groupId) {
        this.groupId = groupId;
    }
}
