/*
 * Shows the reading history as a paged list grouped by day, with pull-to-refresh and load-more.
 * Requests go through HistoryPresenter with a read-time cursor in lastReadTime, where -1 asks for
 * the first page. Results come back through onHistory, onError or onResultError. Each page is
 * added to historyItems, then the whole list is regrouped into listItems, which the adapter
 * renders as date headers followed by rows of up to three items. Every resume and every
 * pull-to-refresh starts again from the first page.
 */
package com.obnedex.pbk.mvp.ui;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.obnedex.pbk.adapter.HistoryAdapter;
import com.obnedex.pbk.data.HistoryData;
import com.obnedex.pbk.data.HistoryItemData;
import com.obnedex.pbk.data.ResultData;
import com.obnedex.pbk.utils.CollectionUtils;
import com.obnedex.pbk.utils.ToastUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.yueru.pb.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import view.BaseView.HistoryView;
import presenter.HistoryPresenter;

/**
 * 阅读历史
 */

public class HistoryActivity extends BaseFragmentActivity<HistoryPresenter> implements HistoryView,
        XRecyclerView.LoadingListener {
    @BindView(R.id.history_xrv)
    XRecyclerView historyXrv;
    @BindView(R.id.empty_view)
    View emptyView;

    private HistoryAdapter historyAdapter;
    /**
     * Adapter rows: each entry is either a date String header or a List of up to three
     * HistoryItemData. It is cleared and refilled in place on every response, and loadData hands
     * this instance to historyAdapter.
     */
    private List<Object> listItems;
    /**
     * All items received since the last first-page load, in server order. A new day header is
     * added whenever an item's day differs from the last row's, so one day's items must arrive
     * consecutively to share a header.
     */
    private List<HistoryItemData> historyItems;
    /**
     * Paging cursor: the read time of the last item received, or -1 for the first page. Read times
     * are in seconds, since the grouping multiplies them by 1000 to get milliseconds.
     */
    private long lastReadTime = -1;
    /**
     * Number of items asked for per page.
     */
    private int pageSize = 10;

    /**
     * Intent that opens this screen; it carries no extras.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, HistoryActivity.class);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_history;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.read_history);
    }

    @Override
    protected void onViewBound() {
        super.onViewBound();
        // The presenter reports back through this activity as its HistoryView.
        presenter = new HistoryPresenter(this, this);
    }

    @Override
    protected boolean isHeaderEnabled() {
        return true;
    }

    @Override
    protected void initData() {
        // Starts on the empty view; onHistory swaps to the list once a page with items arrives.
        emptyView.setVisibility(View.VISIBLE);
        historyXrv.setVisibility(View.GONE);
    }

    @Override
    protected void loadData() {
        historyItems = new ArrayList<>();
        listItems = new ArrayList<>();
        historyAdapter = new HistoryAdapter(this, listItems);
        historyXrv.setLoadingMoreEnabled(true);
        historyXrv.setPullRefreshEnabled(true);
        // This activity receives onRefresh and onLoadMore.
        historyXrv.setLoadingListener(this);
        historyXrv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        historyXrv.setAdapter(historyAdapter);
    }

    /**
     * Day key for grouping and also the header text, in the device's default time zone; two read
     * times share a group only if they format to the same string.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd");

    // 按日期分组：日期标题后跟若干列表，每个列表最多三条
    private void groupHistoryItems() {
        // Example: items read on days A, A, A, A, B give [A, [1,2,3], [4], B, [5]]; the fourth A
        // item opens a new row under the same header.
        listItems.clear();
        if (CollectionUtils.sizeOf(historyItems) > 0) {
            for (HistoryItemData item : historyItems) {
                String date = dateFormat.format(new Date(item.getReadTime() * 1000L));
                List<HistoryItemData> currentRow;
                // First item only: add its date header. index then points at that header, so the
                // String branch adds the first row and the List branch is skipped, because the
                // element at index is still the String.
                if (CollectionUtils.sizeOf(listItems) == 0) {
                    listItems.add(date);
                }
                int index = CollectionUtils.sizeOf(listItems) - 1;
                if (listItems.get(index) instanceof String) {
                    currentRow = new ArrayList<>();
                    currentRow.add(item);
                    listItems.add(currentRow);
                }

                // Later items: compare with the day of the last row, taken from that row's first
                // item.
                if (listItems.get(index) instanceof List) {
                    currentRow = (List<HistoryItemData>) listItems.get(index);
                    HistoryItemData firstItem = currentRow.get(0);
                    String rowDate = dateFormat.format(new Date(firstItem.getReadTime() * 1000L));
                    if (rowDate.equals(date)) {
                        if (CollectionUtils.sizeOf(currentRow) < 3) {
                            // 同一天的三条数据，放到同一列表中
                            currentRow.add(item);
                            listItems.set(index, currentRow);
                        } else {
                            // 同一天，但超过三条。新开一个列表。(并且没有添加新日期item)
                            currentRow = new ArrayList<>();
                            currentRow.add(item);
                            listItems.add(currentRow);
                        }
                    } else {
                        // 不是一天，添加新日期item，同时新开一个列表。
                        listItems.add(date);
                        currentRow = new ArrayList<>();
                        currentRow.add(item);
                        listItems.add(currentRow);
                    }
                }
            }
        }
    }

    @Override
    public void onError(Throwable t) {
        dismissProgressDialog();
        historyXrv.refreshComplete();
        historyXrv.loadMoreComplete();
        historyXrv.setLoadingMoreEnabled(true);
        historyXrv.setPullRefreshEnabled(true);

        ToastUtils.showInternetError(this);
    }

    @Override
    public void onResultError(ResultData resultData) {
        dismissProgressDialog();
        historyXrv.refreshComplete();
        historyXrv.loadMoreComplete();
        historyXrv.setLoadingMoreEnabled(true);
        historyXrv.setPullRefreshEnabled(true);

        if (resultData != null && !TextUtils.isEmpty(resultData.getMsg())) {
            ToastUtils.showToast(this, resultData.getMsg(), Toast.LENGTH_SHORT);
        } else {
            ToastUtils.showInternetError(this);
        }
    }

    @Override
    public void onHistory(ResultData<HistoryData> userHistoryResultData) {
        dismissProgressDialog();

        HistoryData historyData = userHistoryResultData.getData();
        List<HistoryItemData> items = historyData.getList();
        if (lastReadTime == -1) {
            // 第一次加载清空列表
            historyItems.clear();
        }

        // An empty later page leaves the cursor and the visible view unchanged; an empty first
        // page shows the empty view.
        if (CollectionUtils.sizeOf(items) > 0) {
            historyItems.addAll(items);
            // Move the cursor to the read time of this page's last item; onLoadMore passes it to
            // the presenter for the next page.
            lastReadTime = items.get(CollectionUtils.sizeOf(items) - 1).getReadTime();
            if (historyXrv.getVisibility() == View.GONE) {
                emptyView.setVisibility(View.GONE);
                historyXrv.setVisibility(View.VISIBLE);
            }
        } else if (lastReadTime == -1) {
            emptyView.setVisibility(View.VISIBLE);
            historyXrv.setVisibility(View.GONE);
        }
        // Regroup everything received so far, then redraw and reset the spinners; this also runs
        // for empty pages, so the spinners stop either way.
        groupHistoryItems();
        historyAdapter.notifyDataSetChanged();
        historyXrv.setLoadingMoreEnabled(true);
        historyXrv.setPullRefreshEnabled(true);
        historyXrv.refreshComplete();
        historyXrv.loadMoreComplete();
    }

    @Override
    public void onLoadMore() {
        presenter.loadHistory(lastReadTime, pageSize);

    }

    @Override
    public void onRefresh() {
        // Resetting the cursor makes onHistory clear historyItems before adding the new first
        // page; pull-to-refresh stays off until a response or error turns it back on.
        lastReadTime = -1;
        historyXrv.setPullRefreshEnabled(false);
        presenter.loadHistory(lastReadTime, pageSize);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to this screen reloads from the first page, replacing what was shown.
        lastReadTime = -1;
        presenter.loadHistory(lastReadTime, pageSize);
    }
}
