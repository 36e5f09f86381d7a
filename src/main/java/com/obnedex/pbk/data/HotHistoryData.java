/*
 * Pairs two BookData lists, history and hot. Neither has an initializer, so each getter returns
 * null until its setter runs.
 */
package com.obnedex.pbk.data;

import java.io.Serializable;
import java.util.List;

/**
 * @功  能 热门书籍及历史书籍
 */

public class HotHistoryData implements Serializable {
    private List<BookData> history;
    private List<BookData> hot;

    public List<BookData> getHistory() {
        return history;
    }

    public List<BookData> getHot() {
        return hot;
    }

    public void setHistory(List<BookData> history) {
        this.history = history;
    }

    public void setHot(List<BookData> hot) {
        this.hot = hot;
    }
}
