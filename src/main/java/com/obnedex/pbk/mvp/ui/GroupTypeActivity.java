/*
 * Lists book groups in a vertical paged list; tapping a group opens GroupDetailActivity for its
 * id. currentPage holds the next page to fetch and totalPages the server's last reported count.
 * loadData fetches the first page, onLoadMore continues until currentPage passes totalPages, and
 * onRefresh resets to page 1. onGroupListLoaded clears the list only for page 1, appends rows and
 * advances the page, and every result callback closes both loading indicators.
 */
package com.obnedex.pbk.mvp.ui;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.widget.Toast;

import butterknife.BindView;

import com.obnedex.pbk.adapter.GroupListAdapter;
import com.obnedex.pbk.data.GroupListData;
import com.obnedex.pbk.data.GroupListItemData;
import com.obnedex.pbk.data.ResultData;
import com.obnedex.pbk.utils.CollectionUtils;
import com.obnedex.pbk.utils.LogUtil;
import com.obnedex.pbk.utils.ToastUtils;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.yueru.pb.R;

import java.util.ArrayList;
import java.util.List;

import view.BaseView;
import presenter.GroupPresenter;

/**
 * 分组列表界面
 */
public class GroupTypeActivity extends BaseFragmentActivity<GroupPresenter> implements BaseView.GroupTypeView, XRecyclerView.LoadingListener, GroupListAdapter.OnItemClickListener {
    private List<GroupListItemData> groupList;
    GroupListAdapter adapter;
    /**
     * Next page to request; it only advances when a response brings at least one row.
     */
    int currentPage = 1;
    int pageSize = 10;
    /**
     * Stays -1 until a non-empty response arrives, so a load-more before that finds currentPage 1
     * > -1 and requests nothing.
     */
    int totalPages = -1;
    @BindView(R.id.group_xrv)
    XRecyclerView groupXrv;

    public static Intent createIntent(Context context) {
        return new Intent(context, GroupTypeActivity.class);
    }

    @Override
    protected void onViewBound() {
        presenter = new GroupPresenter(this, this);
    }

    @Override
    protected void initData() {
        groupList = new ArrayList<>();
        adapter = new GroupListAdapter(this, groupList, this);
        groupXrv.setAdapter(adapter);
        groupXrv.setPullRefreshEnabled(true);
        groupXrv.setLoadingMoreEnabled(true);
        groupXrv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        groupXrv.setLoadingListener(this);
    }

    @Override
    protected boolean isHeaderEnabled() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return getResources().getString(R.string.group_type);
    }

    @Override
    protected void loadData() {
        showProgressDialog();
        presenter.loadGroups(currentPage, pageSize);
    }


    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_group_type;
    }

    @Override
    public void onError(Throwable e) {
        dismissProgressDialog();
        ToastUtils.showInternetError(this);
        groupXrv.loadMoreComplete();
        groupXrv.refreshComplete();
    }

    @Override
    public void onGroupListLoaded(ResultData<GroupListData> result) {
        dismissProgressDialog();
        LogUtil.error("data: " + new Gson().toJson(result));
        // A null or empty payload leaves the page, total and list untouched, so the next request
        // asks for the same page again.
        if (result.getData() != null && CollectionUtils.sizeOf(result.getData().getList()) > 0) {
            totalPages = result.getData().getTotalPage();
            if (currentPage == 1) {
                groupList.clear();
            }
            groupList.addAll(result.getData().getList());
            adapter.notifyDataSetChanged();
            currentPage++;
        }
        groupXrv.loadMoreComplete();
        groupXrv.refreshComplete();
    }

    @Override
    public void onItemClick(GroupListItemData data, int position) {
        startActivity(GroupDetailActivity.createIntent(this, data.getId()));
    }

    @Override
    public void onFailure(ResultData result) {
        dismissProgressDialog();
        if (result != null && !TextUtils.isEmpty(result.getMsg())) {
            ToastUtils.showToast(this, result.getMsg(), Toast.LENGTH_SHORT);
        } else {
            ToastUtils.showInternetError(this);
        }
        groupXrv.loadMoreComplete();
        groupXrv.refreshComplete();
    }

    @Override
    public void onLoadMore() {
        // With totalPages 2, page 2 is still requested, but after it arrives currentPage is 3 and
        // load-more only closes the indicators.
        if (currentPage > totalPages) {
            groupXrv.loadMoreComplete();
            groupXrv.refreshComplete();
        } else {
            presenter.loadGroups(currentPage, pageSize);
        }

    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes the next response clear the list before appending.
        currentPage = 1;
        presenter.loadGroups(currentPage, pageSize);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
