/*
 * One page of a bookshelf listing: the page index, the total page count, the BookData entries for
 * this page, a monthly reading count and a ticket count.
 */
package com.obnedex.pbk.data;

import java.io.Serializable;
import java.util.List;

/**
 * @功  能 书架绘本列表数据
 */

public class BookListData implements Serializable {
    /**
     * Both paging fields start at -1, so an unset page reads as an invalid index rather than as
     * page 0.
     */
    private int pageIndex = -1;
    private int totalPage = -1;//总页数
    /**
     * Has no initializer, unlike the list in FavoriteListData, so getList returns null until
     * setList runs.
     */
    private List<BookData> list;
    private int readCountInMonth = 0;//本月阅读数
    private int ticketCount = 0;//兑换券数量

    public List<BookData> getList() {
        return list;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getReadCountInMonth() {
        return readCountInMonth;
    }

    public int getTicketCount() {
        return ticketCount;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setList(List<BookData> list) {
        this.list = list;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setReadCountInMonth(int readCountInMonth) {
        this.readCountInMonth = readCountInMonth;
    }

    public void setTicketCount(int ticketCount) {
        this.ticketCount = ticketCount;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}
