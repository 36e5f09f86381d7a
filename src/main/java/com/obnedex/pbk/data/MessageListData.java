/*
 * One page of messages with its total page count. totalPage starts at 1, unlike the -1 default in
 * the other list classes, so an unset count reads as a single page. The list starts as null.
 */
package com.obnedex.pbk.data;

import java.io.Serializable;
import java.util.List;

/**
 * @功 能 消息列表数据
 */

public class MessageListData implements Serializable {
    private int totalPage = 1;//总页数
    private List<MessageData> list;//数据列表

    public List<MessageData> getList() {
        return list;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setList(List<MessageData> list) {
        this.list = list;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}
