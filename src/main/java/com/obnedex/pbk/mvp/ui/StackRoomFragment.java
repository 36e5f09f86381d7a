/*
 * A fragment that shows a paged, three-column grid of books filtered by tag lists, with a filter
 * popup and a chain of startup dialogs. The presenter loads the tag lists first; onTagListLoaded
 * adds local sort, direction and language lists, selects the first entry of each list, and
 * requests page 1 with those defaults. Filter choices arrive in onFilterApply, which builds
 * filterBean and restarts at page 1, while refresh and load-more reuse filterBean or rebuild the
 * same defaults. pageIndex, totalPage and hasMore are shared between the list listeners and
 * onBookListLoaded, which advances pageIndex after each page. onResume starts a chain of network
 * calls: an on/off check, then pop info, then the monthly read count.
 */
package com.obnedex.pbk.mvp.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.obnedex.pbk.adapter.BookStackAdapter;
import com.obnedex.pbk.bean.BaseBean;
import com.obnedex.pbk.bean.FilterBean;
import com.obnedex.pbk.bean.OnOffBean;
import com.obnedex.pbk.data.BookData;
import com.obnedex.pbk.data.BookListData;
import com.obnedex.pbk.data.FilterAgeTagData;
import com.obnedex.pbk.data.FilterTagData;
import com.obnedex.pbk.data.OnOffData;
import com.obnedex.pbk.data.PopInfoData;
import com.obnedex.pbk.data.ReadCountInMonthData;
import com.obnedex.pbk.data.ResultData;
import com.obnedex.pbk.data.TagListData;
import com.obnedex.pbk.utils.CollectionUtils;
import com.obnedex.pbk.utils.DialogHelper;
import com.obnedex.pbk.utils.DisplayUtils;
import com.obnedex.pbk.utils.ImageLoader;
import com.obnedex.pbk.utils.LogUtil;
import com.obnedex.pbk.utils.PreferenceHelper;
import com.obnedex.pbk.utils.ToastUtils;
import com.obnedex.pbk.widget.FilterView;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.yueru.pb.R;

import java.util.ArrayList;
import java.util.List;

import net.ellazo.ApiClient;
import view.BaseView;
import listener.DismissListener;
import presenter.TagFilterPresenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 书库Fragment
 */
public class StackRoomFragment extends BaseFragment<TagFilterPresenter> implements XRecyclerView.LoadingListener,
        BaseView.TagFilterView, FilterView.FilterListener, BookStackAdapter.OnBookClickListener {
    @BindView(R.id.option_ll)
    ConstraintLayout optionLl;
    @BindView(R.id.filter_tv)
    TextView filterTv;
    @BindView(R.id.filter_iv)
    ImageView filterIv;
    @BindView(R.id.book_xrv)
    XRecyclerView bookXrv;
    @BindView(R.id.fl_coupon_count)
    View couponCountFl;
    @BindView(R.id.tv_coupon_count)
    TextView couponCountTv;
    @BindView(R.id.empty_view)
    View emptyView;

    /**
     * Server tag lists plus the three lists added locally in onTagListLoaded. It stays null until
     * the first successful tag load, and onFilterApply, onRefresh and the filter click check for
     * that null before using it.
     */
    private TagListData tagListData;

    private BookStackAdapter bookAdapter;
    /**
     * Backing list shared with bookAdapter. Page 1 replaces its contents and later pages are
     * appended, so adapter positions index straight into it.
     */
    private List<BookData> bookList;

    private int pageSize = 15;
    /**
     * The next page to request. onBookListLoaded increments it only while pages remain; with
     * totalPage 3 it reads 2 after page 1 arrives and stays at 3 after page 3.
     */
    private int pageIndex = 1;
    private int totalPage = 0;

    /**
     * Set to false once the last page has loaded; onLoadMore then stops sending requests.
     */
    private boolean hasMore = true;

    /**
     * The last filter applied from the popup. While it is null, refresh and load-more build a
     * default bean from the first entry of each list.
     */
    private FilterBean filterBean;

    FilterView filterView;
    /**
     * True while the pop-info dialog is on screen; onResume skips asking for pop info again while
     * it is set.
     */
    private boolean popAdShowing = false;

    /**
     * Screen position of the coupon count text, captured after the first layout pass and passed to
     * the month read-count dialog; both stay 0 until that pass has run.
     */
    private int couponY = 0;
    private int couponX = 0;


    /**
     * Resets by applying index 0 in every list, which also sends a page-1 request. If tags are not
     * loaded yet, onFilterApply returns early, but the icon is still cleared.
     */
    @Override
    public void onFilterReset() {
        // The first tag of each list is the default that onTagListLoaded builds.
        onFilterApply(0, 0, 0, 0, 0, 0);
        updateFilterIcon(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_stack_room;
    }


    @Override
    protected void onPreInit() {
        super.onPreInit();
        // The presenter receives this fragment as its view, so the TagFilterView callbacks below
        // get its results.
        presenter = new TagFilterPresenter(this, context);
    }

    @Override
    protected void initView(View view) {

        bookList = new ArrayList<>();
        // The adapter keeps the same list instance, so later clear and addAll calls on bookList
        // followed by notifyDataSetChanged update the grid.
        bookAdapter = new BookStackAdapter(context, bookList, "tag_book", this);

        filterView = new FilterView(context);
        filterView.setOutsideTouchable(true);
        filterView.setFilterListener(this);
        // Recomputes the icon state each time the popup closes, treating the first entry of each
        // list as the default. Only the age, country, sort and type lists are size-checked;
        // onTagListLoaded always fills the direction and language lists with three entries.
        filterView.setDismissListener(new DismissListener() {
            @Override
            public void onDismiss(Object o) {
                // highlight the filter icon when any non-default option is selected
                if (tagListData != null
                        && CollectionUtils.sizeOf(tagListData.getAge_list()) > 0
                        && CollectionUtils.sizeOf(tagListData.getCountry_list()) > 0
                        && CollectionUtils.sizeOf(tagListData.getSort_list()) > 0
                        && CollectionUtils.sizeOf(tagListData.getType_list()) > 0
                        && (!tagListData.getAge_list().get(0).isSelected()
                        || !tagListData.getDirect_list().get(0).isSelected()
                        || !tagListData.getLanguage_list().get(0).isSelected()
                        || !tagListData.getCountry_list().get(0).isSelected()
                        || !tagListData.getSort_list().get(0).isSelected()
                        || !tagListData.getType_list().get(0).isSelected())) {
                    updateFilterIcon(true);
                } else {
                    updateFilterIcon(false);
                }
            }
        });
        bookXrv.setAdapter(bookAdapter);
        bookXrv.setPullRefreshEnabled(true);
        bookXrv.setLoadingMoreEnabled(true);
        // Three books per row.
        bookXrv.setLayoutManager(new GridLayoutManager(context, 3));
        bookXrv.setLoadingListener(this);
        // One-shot layout listener: it removes itself on the first callback, so the coupon
        // position is read once, after the view has a real place on screen.
        couponCountTv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                couponCountTv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int[] location = new int[2];
                couponCountTv.getLocationOnScreen(location);
                LogUtil.errorTagged("xkx", "screen: " + DisplayUtils.getScreenWidth(context) + " " + DisplayUtils.getScreenHeight(context));
                couponY = location[1];
                couponX = location[0];
            }
        });
    }


    @Override
    protected void initData() {
        // Success lands in onTagListLoaded, which sends the first book request.
        presenter.loadTags();
    }

    @OnClick({R.id.filter_ll, R.id.search_ll, R.id.another_ll, R.id.group_type_ll, R.id.reward_ll})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.filter_ll:
                // The filter button toggles the popup. The icon is set active while the popup is
                // open, and the dismiss listener decides the final state.
                if (filterView.isShowing()) {
                    filterView.dismiss();
                } else {
                    filterView.anchorBelow(optionLl);
                    updateFilterIcon(true);
                    filterView.show();
                    // If tags are not loaded yet, they are requested now; onTagListLoaded then
                    // sees the open popup and binds the tags to it instead of fetching books.
                    if (tagListData == null) {
                        presenter.loadTags();
                    } else {
                        LogUtil.error("tag2: " + new Gson().toJson(tagListData));
                        filterView.bindTagData(tagListData);
                    }
                }
                break;
            case R.id.search_ll:
                // The search, random-list and group-type actions close an open popup before
                // starting their screen.
                if (filterView.isShowing()) {
                    filterView.dismiss();
                }
                context.startActivity(SearchActivity.newIntent(context));
                break;
            case R.id.another_ll:
                if (filterView.isShowing()) {
                    filterView.dismiss();
                }
                context.startActivity(RandomListActivity.getStartIntent(context));
                break;
            case R.id.group_type_ll:
                if (filterView.isShowing()) {
                    filterView.dismiss();
                }
                context.startActivity(GroupTypeActivity.createIntent(context));
                break;
            case R.id.reward_ll:
                startActivity(RewardActivity.newIntent(context));
                break;

        }
    }


    /**
     * Changes the received TagListData in place and keeps it. The code expects data.getData() to
     * be non-null here.
     */
    @Override
    public void onTagListLoaded(ResultData<TagListData> data) {
        dismissProgressDialog();
        tagListData = data.getData();

        // Sort ids 0, 1 and 2 are defined here rather than by the server, and the first one is
        // selected by default.
        List<FilterTagData> sortList = new ArrayList<>();
        sortList.add(new FilterTagData(0, "综合排序", true));
        sortList.add(new FilterTagData(1, "上架时间", false));
        sortList.add(new FilterTagData(2, "最多阅读", false));
        tagListData.setSort_list(sortList);

        List<FilterTagData> directionList = new ArrayList<>();
        // Id -1 is the "all" entry. onFilterApply sends it as an empty string, which matches the
        // empty direction and language sent with the default beans below.
        directionList.add(new FilterTagData(-1, "全部", true));
        directionList.add(new FilterTagData(0, "横屏", false));
        directionList.add(new FilterTagData(1, "竖屏", false));
        tagListData.setDirect_list(directionList);

        List<FilterTagData> languageList = new ArrayList<>();
        languageList.add(new FilterTagData(-1, "全部", true));
        languageList.add(new FilterTagData(0, "中文", false));
        languageList.add(new FilterTagData(1, "中英双语", false));
        tagListData.setLanguage_list(languageList);

        // Each server list gets its first entry selected when it is non-empty, so the dismiss
        // listener and the default beans agree on the defaults.
        if (CollectionUtils.sizeOf(tagListData.getAge_list()) > 0) {
            tagListData.getAge_list().get(0).setSelected(true);
        }
        if (CollectionUtils.sizeOf(tagListData.getCountry_list()) > 0) {
            tagListData.getCountry_list().get(0).setSelected(true);
        }

        if (CollectionUtils.sizeOf(tagListData.getType_list()) > 0) {
            tagListData.getType_list().get(0).setSelected(true);
        }

        // When the popup was opened before the tags arrived, only the popup is filled and no book
        // request is made. Books then wait for an apply or a refresh.
        if (filterView != null && filterView.isShowing() && tagListData != null) {
            filterView.bindTagData(tagListData);
        } else {
            // Default request built from the first entry of each list.
            FilterBean bean = new FilterBean();
            LogUtil.error("filter view: " + new Gson().toJson(tagListData));
            bean.setSort_type(tagListData.getSort_list().get(0).getId());
            bean.setDirection("");
            bean.setLanguage("");
            bean.setMin_age(tagListData.getAge_list().get(0).getMin_age());
            bean.setMax_age(tagListData.getAge_list().get(0).getMax_age());
            bean.setCountry(tagListData.getCountry_list().get(0).getId());
            bean.setType(tagListData.getType_list().get(0).getId());
            // pageIndex is reset to 1 while the bean's page is set, so the response replaces the
            // grid.
            bean.setPageIndex(pageIndex = 1);
            bean.setPageSize(pageSize);
            LogUtil.error("filter bean: " + new Gson().toJson(bean));
            presenter.filterBooks(bean);
        }

    }

    /**
     * Network failure on the tag request only shows a toast; tagListData stays as before, so a
     * later refresh or filter click asks for tags again.
     */
    @Override
    public void onTagListFailure(Throwable throwable) {
        LogUtil.error("on loadFailure: " + throwable.getMessage());
        dismissProgressDialog();
        ToastUtils.showInternetError(context);
    }

    @Override
    public void onTagListError(ResultData<TagListData> data) {
        dismissProgressDialog();
        // A non-empty server message is shown as it is; otherwise the generic network toast is
        // shown.
        if (data != null && !TextUtils.isEmpty(data.getMsg())) {
            ToastUtils.showToast(context, data.getMsg(), Toast.LENGTH_SHORT);
        } else {
            ToastUtils.showInternetError(context);
        }
    }

    /**
     * The same callback serves both refresh and load-more, so both loading indicators are
     * completed first.
     */
    @Override
    public void onBookListLoaded(ResultData<BookListData> data) {
        dismissProgressDialog();
        bookXrv.loadMoreComplete();
        bookXrv.refreshComplete();
        // With no data on page 1, the grid stays visible and the empty view is hidden, so the
        // previous contents remain on screen.
        if (data == null || data.getData() == null) {
            if (pageIndex == 1) {
                bookXrv.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            }
            bookXrv.setPullRefreshEnabled(true);
            return;
        }

        // The ticket badge appears only for a positive count and is hidden otherwise.
        if (data.getData().getTicketCount() > 0) {
            couponCountFl.setVisibility(View.VISIBLE);
            couponCountTv.setText("" + data.getData().getTicketCount());
        } else {
            couponCountFl.setVisibility(View.GONE);
        }

        BookListData listData = data.getData();
        totalPage = listData.getTotalPage();
        List<BookData> bookDataList = listData.getList();
        // A non-empty page shows the grid. An empty first page shows the empty view, and an empty
        // later page leaves visibility unchanged.
        if (CollectionUtils.sizeOf(listData.getList()) > 0) {
            bookXrv.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else if (pageIndex == 1) {
            bookXrv.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
        // This check reads pageIndex before it is incremented below, so only the first page's
        // response clears the old items.
        if (pageIndex == 1) {
            bookList.clear();
        }
        if (bookDataList != null) {
            bookList.addAll(bookDataList);
        }
        bookAdapter.notifyDataSetChanged();

        // Example: with totalPage 2, page 1 moves pageIndex to 2 and keeps hasMore true; page 2
        // leaves pageIndex at 2 and sets hasMore false.
        if (pageIndex < totalPage) {
            hasMore = true;
            pageIndex++;
            bookXrv.setLoadingMoreEnabled(true);
        } else {
            hasMore = false;
        }
        // Keeps the stored filter in step with pageIndex, so the next onLoadMore, which sends
        // filterBean as it is, asks for the following page.
        if (filterBean != null) {
            filterBean.setPageIndex(pageIndex);
        }
        bookXrv.setPullRefreshEnabled(true);

    }

    /**
     * pageIndex is not advanced on failure, so the next load-more retries the same page. A failed
     * first page shows the empty view.
     */
    @Override
    public void onBookListFailure(Throwable throwable) {
        LogUtil.error("on loadFailure: " + throwable.getMessage());
        dismissProgressDialog();
        ToastUtils.showInternetError(context);
        bookXrv.loadMoreComplete();
        bookXrv.refreshComplete();
        bookXrv.setLoadingMoreEnabled(true);
        bookXrv.setPullRefreshEnabled(true);
        if (pageIndex == 1) {
            bookXrv.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same recovery as a network failure, but a server message is preferred for the toast.
     */
    @Override
    public void onLoadDataError(ResultData data) {
        dismissProgressDialog();
        if (data != null && !TextUtils.isEmpty(data.getMsg())) {
            ToastUtils.showToast(context, data.getMsg(), Toast.LENGTH_SHORT);
        } else {
            ToastUtils.showInternetError(context);
        }
        bookXrv.loadMoreComplete();
        bookXrv.refreshComplete();
        bookXrv.setLoadingMoreEnabled(true);
        bookXrv.setPullRefreshEnabled(true);
        if (pageIndex == 1) {
            bookXrv.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoadMore() {
        // When pageIndex equals totalPage, the end-of-list toast is shown and pageIndex is pushed
        // one past totalPage, so later pulls end silently. Example: totalPage 2 gives one toast,
        // then pageIndex 3.
        if (!hasMore) {
            bookXrv.loadMoreComplete();
            if (pageIndex == totalPage) {
                pageIndex++;
                ToastUtils.showToastRes(context, R.string.load_more, Toast.LENGTH_SHORT);
            }
        } else {
            // filterBean already carries the advanced page index. The default bean uses the
            // current pageIndex instead.
            FilterBean bean = filterBean;
            if (bean == null) {
                bean = new FilterBean();
                LogUtil.error("filter view: " + new Gson().toJson(tagListData));
                bean.setSort_type(tagListData.getSort_list().get(0).getId());
                bean.setDirection("");
                bean.setLanguage("");
                bean.setMin_age(tagListData.getAge_list().get(0).getMin_age());
                bean.setMax_age(tagListData.getAge_list().get(0).getMax_age());
                bean.setCountry(tagListData.getCountry_list().get(0).getId());
                bean.setType(tagListData.getType_list().get(0).getId());
                bean.setPageIndex(pageIndex);
                bean.setPageSize(pageSize);
                LogUtil.error("filter bean: " + new Gson().toJson(bean));
            }
            presenter.filterBooks(bean);
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh stays off until one of the response callbacks turns it back on, so a
        // second pull cannot start a duplicate page-1 request.
        bookXrv.setPullRefreshEnabled(false);
        pageIndex = 1;
        FilterBean bean = filterBean;
        if (bean == null) {
            if (tagListData != null) {
                bean = new FilterBean();
                LogUtil.error("filter view: " + new Gson().toJson(tagListData));
                bean.setSort_type(tagListData.getSort_list().get(0).getId());
                bean.setDirection("");
                bean.setLanguage("");
                bean.setMin_age(tagListData.getAge_list().get(0).getMin_age());
                bean.setMax_age(tagListData.getAge_list().get(0).getMax_age());
                bean.setCountry(tagListData.getCountry_list().get(0).getId());
                bean.setType(tagListData.getType_list().get(0).getId());
                bean.setPageIndex(pageIndex);
                bean.setPageSize(pageSize);
                LogUtil.error("filter bean: " + new Gson().toJson(bean));
                presenter.filterBooks(bean);
            } else {
                presenter.loadTags();
            }
        } else {
            // The stored filter is reused with its page set back to 1, so the response clears the
            // grid.
            bean.setPageIndex(1);
            presenter.filterBooks(filterBean);
        }

    }

    /**
     * Each index is a position in its list as shown in the popup and must be within that list's
     * range. Every list is cleared first so that exactly one entry per list is selected, which is
     * the state the dismiss listener reads.
     */
    @Override
    public void onFilterApply(int sortIndex, int ageIndex, int countryIndex, int typeIndex, int directionIndex, int languageIndex) {
        if (tagListData == null) {
            return;
        }
        showProgressDialog();
        LogUtil.error("onSureClick: " + sortIndex + "\t" + ageIndex + "\t" + countryIndex + "\t" + typeIndex);
        for (FilterTagData categoryData : tagListData.getSort_list()) {
            categoryData.setSelected(false);
        }
        tagListData.getSort_list().get(sortIndex).setSelected(true);

        for (FilterTagData categoryData : tagListData.getDirect_list()) {
            categoryData.setSelected(false);
        }
        tagListData.getDirect_list().get(directionIndex).setSelected(true);


        for (FilterTagData categoryData : tagListData.getLanguage_list()) {
            categoryData.setSelected(false);
        }
        tagListData.getLanguage_list().get(languageIndex).setSelected(true);


        for (FilterAgeTagData ageTagData : tagListData.getAge_list()) {
            ageTagData.setSelected(false);
        }
        tagListData.getAge_list().get(ageIndex).setSelected(true);


        for (FilterTagData categoryData : tagListData.getCountry_list()) {
            categoryData.setSelected(false);
        }
        tagListData.getCountry_list().get(countryIndex).setSelected(true);


        for (FilterTagData categoryData : tagListData.getType_list()) {
            categoryData.setSelected(false);
        }
        tagListData.getType_list().get(typeIndex).setSelected(true);

        // A new bean is built for every apply, replacing the previous filter.
        filterBean = new FilterBean();

        filterBean.setSort_type(tagListData.getSort_list().get(sortIndex).getId());
        // The "all" entry (id -1) is sent as an empty string; any other id is sent as its decimal
        // text, so direction id 1 becomes "1".
        if (tagListData.getDirect_list().get(directionIndex).getId() == -1) {
            filterBean.setDirection("");
        } else {
            filterBean.setDirection("" + tagListData.getDirect_list().get(directionIndex).getId());
        }

        if (tagListData.getLanguage_list().get(languageIndex).getId() == -1) {
            filterBean.setLanguage("");
        } else {
            filterBean.setLanguage("" + tagListData.getLanguage_list().get(languageIndex).getId());
        }

        // The age range comes from the selected age entry's own min and max values, not from its
        // position.
        filterBean.setMin_age(tagListData.getAge_list().get(ageIndex).getMin_age());
        filterBean.setMax_age(tagListData.getAge_list().get(ageIndex).getMax_age());
        filterBean.setCountry(tagListData.getCountry_list().get(countryIndex).getId());
        filterBean.setType(tagListData.getType_list().get(typeIndex).getId());
        // Resetting to page 1 makes onBookListLoaded replace the grid instead of appending to it.
        filterBean.setPageIndex(pageIndex = 1);
        filterBean.setPageSize(pageSize);

        presenter.filterBooks(filterBean);
    }

    @Override
    public void onBookClick(BookData bookData, int position) {
        // Opens the detail screen with the type and book id of the item at that position in
        // bookList.
        startActivity(BookDetailActivity.createFreeIntent(context, bookList.get(position).getType(), bookList.get(position).getBookId()));
    }

    /**
     * The active state uses the highlighted icon and text color; the inactive state uses the plain
     * ones.
     */
    private void updateFilterIcon(boolean active) {
        if (active) {
            ImageLoader.loadResourceImage(context, R.drawable.icon_filte_selected, filterIv);
            filterTv.setTextColor(getResources().getColor(R.color.green_stroke));
        } else {
            ImageLoader.loadResourceImage(context, R.drawable.icon_filter, filterIv);
            filterTv.setTextColor(getResources().getColor(R.color.title_txt));
        }
    }

    /**
     * Static, so it is shared by all instances. Once true, requestMonthReadCount does nothing.
     * onResume also sets it when the user has not agreed, and requestPopInfo sets it when its
     * dialog shows; onDestroy clears it.
     */
    public static boolean hasShownMonthDialog = false;

    @Override
    public void onDestroy() {
        super.onDestroy();
        hasShownMonthDialog = false;
    }

    private void requestMonthReadCount() {
        if (hasShownMonthDialog) {
            return;
        }
        // The flag is set before the request, so the call is made at most once until onDestroy,
        // even if it fails.
        hasShownMonthDialog = true;
        //read count
        presenter.addSubscription(ApiClient.getInstance().getApiService().readCountInMonth(new BaseBean())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResultData<ReadCountInMonthData>>() {
                    @Override
                    public void call(ResultData<ReadCountInMonthData> data) {
                        LogUtil.error("result data: " + new Gson().toJson(data));
                        // The dialog opens only for a positive count and receives the coupon
                        // coordinates captured in initView. A zero-length transition follows so
                        // the dialog activity appears without animation.
                        if (data != null && data.getData() != null && data.getData().getReadCountInMonth() > 0) {
                            context.startActivity(MonthReadCountDialogActivity.getStartIntent(context, data.getData().getReadCountInMonth(), couponX, couponY));
                            getActivity().overridePendingTransition(0, 0);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.error("result throwable: " + throwable.getMessage());
                    }
                }));
    }

    private void requestPopInfo() {
        // Shows either the pop-info dialog or, when it is not shown, the month read-count dialog.
        // A server ret of "1" with show equal to 1 picks the pop-info dialog.
        presenter.addSubscription(ApiClient.getInstance().getApiService().popInfo(new OnOffBean(0))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResultData<PopInfoData>>() {
                    @Override
                    public void call(ResultData<PopInfoData> result) {
                        LogUtil.error("popinfo result 0 : " + new Gson().toJson(result));
                        if ("1".equals(result.getRet()) && result.getData() != null && result.getData().getShow() == 1) {
                            popAdShowing = true;
                            // Marking the month dialog as shown keeps it from following the
                            // pop-info dialog later.
                            hasShownMonthDialog = true;
                            DialogHelper.showPopInfoDialog((Activity) context, result.getData(), new DialogHelper.PopInfoListener() {
                                @Override
                                public void onConfirm() {
                                    popAdShowing = false;
                                    // Confirm opens the web page only when jump is 1 and the URL
                                    // is non-empty; close just clears the showing flag.
                                    if (result.getData().getJump() == 1 && !TextUtils.isEmpty(result.getData().getUrl())) {
                                        context.startActivity(WebViewActivity.createIntent(context, result.getData().getName(), result.getData().getUrl(), true));
                                    }
                                }

                                @Override
                                public void onClose() {
                                    popAdShowing = false;
                                }
                            }, false);
                        } else {
                            requestMonthReadCount();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.error("isPopAd throwable: " + throwable.getMessage());
                        // A failed pop-info request still falls through to the month read-count
                        // check.
                        requestMonthReadCount();
                    }
                }));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without agreement, the month dialog is marked as shown, so the pop-info path cannot
        // trigger it until onDestroy clears the flag.
        if (!PreferenceHelper.getInstance().isAgreed()) {
            hasShownMonthDialog = true;
        }
        // The first agreed resume asks for the on/off setting. experience is stored once a
        // response with ret "1" and data arrives, so later resumes go straight to pop info.
        if (!PreferenceHelper.getInstance().isExperience() && PreferenceHelper.getInstance().isAgreed()) {
            presenter.addSubscription(ApiClient.getInstance().getApiService().userOnOff(new OnOffBean(1))
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<ResultData<OnOffData>>() {
                        @Override
                        public void call(ResultData<OnOffData> data) {
                            if ("1".equals(data.getRet()) && data.getData() != null) {
                                PreferenceHelper.getInstance().setExperience(true);
                                // An onoff value of 0 shows a dialog and continues to pop info
                                // only on confirm; any other value continues at once.
                                if (data.getData().getOnoff() == 0) {
                                    DialogHelper.showOnOffDialog((Activity) context, new DialogHelper.OnConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                            requestPopInfo();
                                        }
                                    }, false);
                                } else {
                                    requestPopInfo();
                                }

                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // A failed on/off request still continues to pop info. A response
                            // whose ret is not "1" stops the chain.
                            requestPopInfo();
                        }
                    }));
        } else if (PreferenceHelper.getInstance().isAgreed() && !popAdShowing) {
            // Skipped while a pop-info dialog from an earlier resume is still open, so it is not
            // shown twice.
            requestPopInfo();

        }
    }
}
