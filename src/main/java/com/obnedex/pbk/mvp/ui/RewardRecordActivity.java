/*
 * Shows the user's reward records page by page, grouped under month headers, with the total number
 * of days at the top. loadData asks for page 1; pull-to-refresh resets to page 1 and load-more
 * asks for the current pageIndex, both turning off the list gestures until RewardPresenter
 * answers. onRecordsLoaded updates the counter, clears the list for page 1, decides whether
 * another page exists, and passes the items to appendRecords. appendRecords mixes month strings
 * and record items in one list that RecordAdapter draws, showing an empty view when the first page
 * has nothing. The failure callbacks stop the indicators and turn the gestures back on.
 */
package com.obnedex.pbk.mvp.ui;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.obnedex.pbk.adapter.RecordAdapter;
import com.obnedex.pbk.data.ResultData;
import com.obnedex.pbk.data.RewardRecordData;
import com.obnedex.pbk.data.RewardRecordItemData;
import com.obnedex.pbk.utils.CollectionUtils;
import com.obnedex.pbk.utils.ToastUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.yueru.pb.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import presenter.RewardPresenter;
import view.BaseView;

public class RewardRecordActivity extends BaseFragmentActivity<RewardPresenter> implements BaseView.RewardView, XRecyclerView.LoadingListener {

    @BindView(R.id.all_day_tv) TextView allDayTv;
    @BindView(R.id.record_xrv) XRecyclerView recordXrv;
    @BindView(R.id.empty_view) View emptyView;

    private RecordAdapter recordAdapter;

    /**
     * The next page to request; it starts at 1 and rises only after a loaded page reports that
     * more pages remain.
     */
    private int pageIndex = 1;
    /**
     * Number of records asked for in each request.
     */
    private int pageSize = 20;
    /**
     * Holds String month headers and RewardRecordItemData items in display order; it is passed to
     * RecordAdapter in initData and changed in place, followed by notifyDataSetChanged.
     */
    private List records;
    /**
     * Turns a timestamp into a month key of a four-digit year, a dot and a two-digit month, using
     * the default time zone.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM");

    public static Intent newIntent(Context context) {
        return new Intent(context, RewardRecordActivity.class);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_reward_record;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.receiving_records);
    }

    @Override
    protected boolean isHeaderEnabled() {
        return true;
    }

    @Override
    protected void onViewBound() {
        super.onViewBound();
        // The presenter gets this activity both as its view and as its context.
        presenter = new RewardPresenter(this, this);
    }

    @Override
    protected void initData() {
        records = new ArrayList();
        recordAdapter = new RecordAdapter(this, (ArrayList) records);
        recordXrv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recordXrv.setPullRefreshEnabled(true);
        recordXrv.setLoadingMoreEnabled(true);
        recordXrv.setLoadingListener(this);
        recordXrv.setAdapter(recordAdapter);
        // The span assumes the formatted count starts at index 9 of the all_record_day text; with
        // the placeholder "0" it covers index 9 to 10.
        Spannable span = new SpannableString(getString(R.string.all_record_day, "0"));
        span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.green_stroke)), 9, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        allDayTv.setText(span);
    }

    @Override
    protected void loadData() {
        // pageIndex is still 1 here, so the first request fetches page 1.
        showProgressDialog();
        presenter.loadRewardRecords(pageIndex, pageSize);
    }

    private void appendRecords(List<RewardRecordItemData> list) {
        if (CollectionUtils.sizeOf(list) > 0) {
            if (recordXrv.getVisibility() == View.GONE) {
                recordXrv.setVisibility(View.VISIBLE);
            }
            if (emptyView.getVisibility() == View.VISIBLE) {
                emptyView.setVisibility(View.GONE);
            }
            // A month header string is inserted before the first record of each month
            for (RewardRecordItemData data : list) {
                int size = CollectionUtils.sizeOf(records);
                // Items from months A, A and B become header A, item, item, header B, item. The
                // last element is always an item, because each header is followed by its item in
                // the same pass, so the cast holds.
                if (size > 0) {
                    RewardRecordItemData lastRewardRecordItemData = (RewardRecordItemData) records.get(size - 1);
                    String lastDate = dateFormat.format(new Date(lastRewardRecordItemData.getCreateTime()));
                    String currentDate = dateFormat.format(new Date(data.getCreateTime()));
                    if (!currentDate.equals(lastDate)) {
                        records.add(currentDate);
                    }
                } else {
                    String currentDate = dateFormat.format(new Date(data.getCreateTime()));
                    records.add(currentDate);
                }
                records.add(data);
            }
        } else if (pageIndex == 1) {
            if (recordXrv.getVisibility() == View.VISIBLE) {
                recordXrv.setVisibility(View.GONE);
            }
            if (emptyView.getVisibility() == View.GONE) {
                emptyView.setVisibility(View.VISIBLE);
            }
        }
        // The adapter is notified in every case, including after onRecordsLoaded cleared the list
        // and nothing was added.
        recordAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRequestError(Throwable e) {
        dismissProgressDialog();
        ToastUtils.showInternetError(this);
        recordXrv.loadMoreComplete();
        recordXrv.refreshComplete();
        recordXrv.setPullRefreshEnabled(true);
        recordXrv.setLoadingMoreEnabled(true);
        if (pageIndex == 1) {
            if (recordXrv.getVisibility() == View.VISIBLE) {
                recordXrv.setVisibility(View.GONE);
            }
            if (emptyView.getVisibility() == View.GONE) {
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onRequestFailed(ResultData result) {
        // Same clean-up as onRequestError, then the server's message if present, otherwise the
        // generic network error.
        dismissProgressDialog();
        recordXrv.loadMoreComplete();
        recordXrv.refreshComplete();
        recordXrv.setPullRefreshEnabled(true);
        recordXrv.setLoadingMoreEnabled(true);
        if (pageIndex == 1) {
            if (recordXrv.getVisibility() == View.VISIBLE) {
                recordXrv.setVisibility(View.GONE);
            }
            if (emptyView.getVisibility() == View.GONE) {
                emptyView.setVisibility(View.VISIBLE);
            }
        }
        if (result != null && !TextUtils.isEmpty(result.getMsg())) {
            ToastUtils.showToast(this, result.getMsg(), Toast.LENGTH_SHORT);
        } else {
            ToastUtils.showInternetError(this);
        }
    }

    @Override
    public void onLoadMore() {
        // pageIndex was already advanced by the previous onRecordsLoaded, so this asks for the
        // next page; both gestures stay off until a callback answers, which prevents overlapping
        // requests.
        showProgressDialog();
        presenter.loadRewardRecords(pageIndex, pageSize);
        recordXrv.setPullRefreshEnabled(false);
        recordXrv.setLoadingMoreEnabled(false);
    }

    @Override
    public void onRefresh() {
        showProgressDialog();
        // Resetting to 1 makes onRecordsLoaded clear the old rows before adding the new first
        // page.
        pageIndex = 1;
        presenter.loadRewardRecords(pageIndex, pageSize);
        recordXrv.setPullRefreshEnabled(false);
        recordXrv.setLoadingMoreEnabled(false);
    }

    @Override
    public void onRecordsLoaded(ResultData<RewardRecordData> result) {
        dismissProgressDialog();
        recordXrv.loadMoreComplete();
        recordXrv.refreshComplete();
        // Pull-to-refresh is turned back on here; load-more is decided below from the page count.
        recordXrv.setPullRefreshEnabled(true);
        RewardRecordData data = result.getData();
        Spannable span = new SpannableString(getString(R.string.all_record_day, "" + data.getAll_day()));
        // The span covers exactly the digits: an all_day of 125 colors index 9 to 12.
        span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.green_stroke)), 9, 9 + (data.getAll_day() + "").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        allDayTv.setText(span);
        // The clear is checked before pageIndex is advanced, so only a page-1 result replaces the
        // list.
        if (pageIndex == 1) {
            records.clear();
        }
        // With totalPage 3: pageIndex 1 becomes 2 and load-more stays on; once page 3 loads, 3 < 3
        // is false and load-more is turned off.
        if (pageIndex < data.getTotalPage()) {
            pageIndex++;
            recordXrv.setLoadingMoreEnabled(true);
        } else {
            recordXrv.setLoadingMoreEnabled(false);
        }
        // pageIndex may already have advanced here, so appendRecords shows the empty view for an
        // empty page only when that page is the only one.
        appendRecords(data.getList());
    }
}
