/*
 * Shows the books for a key in a 3-column pull-to-refresh grid, in one of two modes chosen by the
 * "page_tag" extra. With "tag_more" it loads a series once through loadSeries, keeps load-more off
 * and takes the heading text from the series name. Otherwise it pages through searchBooks, and
 * pageNo and totalPages decide whether onLoadMore fetches another page or stops. Results and
 * failures come back through the SearchResultView callbacks; each one dismisses the progress
 * dialog and ends the grid's refresh and load-more states. When the first page fails or is empty,
 * the grid is swapped for the empty view, and tapping a book opens BookDetailActivity.
 */
package com.obnedex.pbk.mvp.ui;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.obnedex.pbk.adapter.BookStackAdapter;
import com.obnedex.pbk.data.BookData;
import com.obnedex.pbk.data.BookListData;
import com.obnedex.pbk.data.ResultData;
import com.obnedex.pbk.data.SeriesListData;
import com.obnedex.pbk.utils.CollectionUtils;
import com.obnedex.pbk.utils.DisplayUtils;
import com.obnedex.pbk.utils.LogUtil;
import com.obnedex.pbk.utils.ToastUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.yueru.pb.R;

import java.util.ArrayList;

import view.BaseView;
import presenter.SearchResultPresenter;

/**
 * 搜索结果页面
 */
public class SearchResultActivity extends BaseFragmentActivity<SearchResultPresenter> implements
        BookStackAdapter.OnBookClickListener, BaseView.SearchResultView, XRecyclerView.LoadingListener {

    @BindView(R.id.search_key_txt)
    TextView searchKeyTxt;
    @BindView(R.id.result_xrl)
    XRecyclerView resultXrl;
    @BindView(R.id.series_tv)
    TextView seriesTv;
    @BindView(R.id.empty_view)
    LinearLayout emptyView;

    private BookStackAdapter adapter;
    /**
     * This list is shared with the adapter; each change is followed by notifyDataSetChanged.
     */
    private ArrayList<BookData> bookList;
    private String searchKey = "";
    private String pageTag = "";
    /**
     * pageNo is the next page to request and is raised only in onBookListLoaded. In series mode it
     * stays 1, so each series load replaces the list.
     */
    private int pageNo = 1;
    private int pageSize = 15;
    /**
     * totalPages stays -1 until the first list response, so onLoadMore called before that sees
     * pageNo > totalPages and does not fetch.
     */
    private int totalPages = -1;

    /**
     * Only "tag_more" selects series mode; any other tag means a paged search.
     */
    public static Intent newIntent(Context context, String searchKey, String tag) {
        Intent intent = new Intent(context, SearchResultActivity.class);
        intent.putExtra("search_key", searchKey);
        intent.putExtra("page_tag", tag);
        return intent;
    }

    @Override
    protected void onPreCreate() {
        super.onPreCreate();
        if (getIntent() != null) {
            // getStringExtra returns null for a missing extra, which replaces the "" defaults; a
            // null tag then falls into search mode.
            searchKey = getIntent().getStringExtra("search_key");
            pageTag = getIntent().getStringExtra("page_tag");
        }
    }

    @Override
    protected void onViewBound() {
        super.onViewBound();
        presenter = new SearchResultPresenter(this, this);
    }

    @Override
    protected void initData() {
        if ("tag_more".equals(pageTag)) {
            seriesTv.setVisibility(View.VISIBLE);
            // The width cap needs seriesTv's measured width, so it waits for a layout pass.
            seriesTv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself first, so the cap is computed on the first
                    // layout pass only.
                    seriesTv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    // Worked example: on a 1080px screen at density 3, 60dp is 180px; with
                    // seriesTv 200px wide, the heading is capped at 700px.
                    searchKeyTxt.setMaxWidth(
                            DisplayUtils.getScreenWidth(SearchResultActivity.this) - DisplayUtils.dpToPx(SearchResultActivity.this, 60) - seriesTv.getWidth()
                    );
                    LogUtil.error("seriesTv: " + seriesTv.getMeasuredWidth());
                }
            });
        } else {
            // In search mode the key itself is the heading.
            searchKeyTxt.setText(searchKey);
            seriesTv.setVisibility(View.GONE);
        }
    }

    @Override
    protected void loadData() {
        // The adapter is created here, so the callbacks below depend on loadData having run.
        bookList = new ArrayList<>();
        adapter = new BookStackAdapter(this, bookList, "tag_book", this);
        resultXrl.setPullRefreshEnabled(true);
        resultXrl.setLoadingListener(this);
        // 3列网格布局
        resultXrl.setLayoutManager(new GridLayoutManager(this, 3));
        resultXrl.setAdapter(adapter);
        // Every success and error callback dismisses this dialog.
        showProgressDialog();
        if ("tag_more".equals(pageTag)) {
            resultXrl.setLoadingMoreEnabled(false);
            presenter.loadSeries(searchKey);
        } else {
            resultXrl.setLoadingMoreEnabled(true);
            presenter.searchBooks(searchKey, pageNo, pageSize);
        }
    }

    @Override
    public void onBookClick(BookData book, int position) {
        // The position is used as an index into bookList.
        startActivity(BookDetailActivity.createIntent(this, bookList.get(position).getBookId()));
    }

    @Override
    protected boolean isHeaderEnabled() {
        return true;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_search_result;
    }

    @Override
    protected String getTitleText() {
        return getString("tag_more".equals(pageTag) ? R.string.more_book : R.string.search_result);
    }

    @Override
    public void onError(Throwable throwable) {
        // Both grid loading states are ended and load-more is set back to its mode default, so the
        // user can retry.
        resultXrl.loadMoreComplete();
        resultXrl.refreshComplete();
        resultXrl.setPullRefreshEnabled(true);
        if ("tag_more".equals(pageTag)) {
            resultXrl.setLoadingMoreEnabled(false);
        } else {
            resultXrl.setLoadingMoreEnabled(true);
        }
        dismissProgressDialog();
        ToastUtils.showInternetError(this);
        // Only a failed first page shows the empty view; a later failure keeps loaded books, and
        // pageNo is unchanged, so a retry asks for the same page.
        if (pageNo == 1) {
            emptyView.setVisibility(View.VISIBLE);
            resultXrl.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResultError(ResultData data) {
        resultXrl.loadMoreComplete();
        resultXrl.refreshComplete();
        resultXrl.setPullRefreshEnabled(true);
        if ("tag_more".equals(pageTag)) {
            resultXrl.setLoadingMoreEnabled(false);
        } else {
            resultXrl.setLoadingMoreEnabled(true);
        }
        dismissProgressDialog();
        // A server message is preferred; without one, the generic network error is shown.
        if (data != null && !TextUtils.isEmpty(data.getMsg())) {
            ToastUtils.showToast(this, data.getMsg(), Toast.LENGTH_SHORT);
        } else {
            ToastUtils.showInternetError(this);
        }
        if (pageNo == 1) {
            emptyView.setVisibility(View.VISIBLE);
            resultXrl.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBookListLoaded(ResultData<BookListData> data) {
        dismissProgressDialog();
        if (CollectionUtils.sizeOf(data.getData().getList()) > 0) {
            // Page 1 replaces the list, which is how a refresh drops old results.
            if (pageNo == 1) {
                bookList.clear();
                emptyView.setVisibility(View.GONE);
                resultXrl.setVisibility(View.VISIBLE);
            }
            bookList.addAll(data.getData().getList());
            totalPages = data.getData().getTotalPage();
            // Worked example: with a total of 3 pages, loading page 3 still passes 3 <= 3, then
            // pageNo becomes 4, and onLoadMore stops because 4 > 3.
            if (pageNo <= totalPages) {
                resultXrl.setLoadingMoreEnabled(true);
            }
            pageNo++;
            adapter.notifyDataSetChanged();
        } else {
            // An empty later page changes nothing, and pageNo stays put.
            if (pageNo == 1) {
                emptyView.setVisibility(View.VISIBLE);
                resultXrl.setVisibility(View.GONE);
            }
        }
        // This re-enables the pull-to-refresh that onRefresh turned off.
        resultXrl.setPullRefreshEnabled(true);
        resultXrl.loadMoreComplete();
        resultXrl.refreshComplete();
    }

    @Override
    public void onLoadMore() {
        // Worked example: after page 1 of 3, pageNo is 2 and 2 > 3 is false, so page 2 is
        // requested.
        if (pageNo > totalPages) {
            resultXrl.loadMoreComplete();
            ToastUtils.showToastRes(this, R.string.load_more, Toast.LENGTH_SHORT);
        } else {
            showProgressDialog();
            presenter.searchBooks(searchKey, pageNo, pageSize);
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh stays disabled until a result or error callback turns it back on, so
        // refreshes cannot overlap.
        resultXrl.setPullRefreshEnabled(false);
        showProgressDialog();
        if ("tag_more".equals(pageTag)) {
            presenter.loadSeries(searchKey);
        } else {
            // Resetting to 1 makes onBookListLoaded clear the list before adding the fresh page.
            pageNo = 1;
            presenter.searchBooks(searchKey, pageNo, pageSize);
        }
    }

    @Override
    public void onSeriesLoaded(ResultData<SeriesListData> data) {
        dismissProgressDialog();
        // The heading switches to the series name only when the response has one.
        if (!TextUtils.isEmpty(data.getData().getSeriesName())) {
            searchKeyTxt.setText(data.getData().getSeriesName());
        }
        if (CollectionUtils.sizeOf(data.getData().getList()) > 0) {
            if (pageNo == 1) {
                bookList.clear();
                emptyView.setVisibility(View.GONE);
                resultXrl.setVisibility(View.VISIBLE);
            }
            bookList.addAll(data.getData().getList());

            // A series arrives whole, so load-more stays off.
            resultXrl.setLoadingMoreEnabled(false);
            adapter.notifyDataSetChanged();
        } else {
            if (pageNo == 1) {
                emptyView.setVisibility(View.VISIBLE);
                resultXrl.setVisibility(View.GONE);
            }
        }

        resultXrl.setPullRefreshEnabled(true);
        resultXrl.loadMoreComplete();
        resultXrl.refreshComplete();
    }
}
