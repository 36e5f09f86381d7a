/*
 * Shows the user's favorite books in a three-column paged grid and lets them select and delete
 * several at once. Every load goes through presenter.loadFavorites with the shared page counter.
 * onListLoaded clears the list when page is 1, appends the new rows and advances page while more
 * pages remain. The header's right text switches the adapter in and out of edit mode, and the
 * adapter reports selections back through onSelectionChanged. Deleting sends the selected book ids
 * to the presenter, and onResume reloads from page 1 each time the screen comes back.
 */
package com.obnedex.pbk.mvp.ui;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.obnedex.pbk.adapter.FavoriteAdapter;
import com.obnedex.pbk.data.FavoriteItemData;
import com.obnedex.pbk.data.FavoriteListData;
import com.obnedex.pbk.data.ResultData;
import com.obnedex.pbk.utils.CollectionUtils;
import com.obnedex.pbk.utils.ToastUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.yueru.pb.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import view.BaseView;
import presenter.FavoritePresenter;

/**
 * 收藏管理
 */
public class FavoriteListActivity extends BaseFragmentActivity<FavoritePresenter> implements BaseView.FavoriteView, XRecyclerView.LoadingListener, FavoriteAdapter.OnSelectionChangedListener {
    @BindView(R.id.empty_view)
    View emptyView;
    @BindView(R.id.list_xrv)
    XRecyclerView listXrv;
    @BindView(R.id.favorite_ll)
    LinearLayout favoriteLl;
    @BindView(R.id.bottom_ll)
    LinearLayout bottomLl;
    @BindView(R.id.delete_all_tv)
    TextView deleteAllTv;
    @BindView(R.id.select_all_cb)
    CheckBox selectAllCb;
    /**
     * Next page to request. It is reset to 1 by refresh, resume and delete, and only onListLoaded
     * increments it, while it is below the server's total page count.
     */
    private int page = 1;
    /**
     * Rows requested per page for every favorites load.
     */
    private final int pageSize = 15;
    /**
     * Given to the adapter at creation and never reassigned here; it is only cleared or appended
     * to, followed by notifyDataSetChanged.
     */
    private List<FavoriteItemData> favoriteItems;
    private FavoriteAdapter adapter;

    /**
     * The count travels under the "favorite_count" extra that onPreCreate reads back.
     */
    public static Intent createIntent(Context context, int count) {
        Intent intent = new Intent(context, FavoriteListActivity.class);
        intent.putExtra("favorite_count", count);
        return intent;
    }

    /**
     * Count passed by the caller; 0 when the extra is absent.
     */
    private int favoriteCount = 0;

    @Override
    protected void onPreCreate() {
        super.onPreCreate();
        favoriteCount = getIntent().getIntExtra("favorite_count", 0);
    }

    @Override
    protected void onViewBound() {
        super.onViewBound();
        // The presenter takes this activity as both context and view callback; it must exist
        // before onResume calls loadFavorites.
        presenter = new FavoritePresenter(this, this);
    }

    @Override
    protected void initData() {
        // Starts on the empty view until the first page arrives and onListLoaded chooses between
        // the two.
        emptyView.setVisibility(View.VISIBLE);
        favoriteLl.setVisibility(View.GONE);
        favoriteItems = new ArrayList<>();
        adapter = new FavoriteAdapter(this, favoriteItems, this);
        listXrv.setLayoutManager(new GridLayoutManager(this, 3));
        listXrv.setLoadingMoreEnabled(true);
        listXrv.setPullRefreshEnabled(true);
        listXrv.setLoadingListener(this);
        listXrv.setAdapter(adapter);
    }

    @Override
    protected boolean isHeaderEnabled() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.favorite);
    }

    @Override
    protected int getRightIconResId() {
        // Returns the edit string id; onRightClick compares rightTv's text with that same string
        // to tell which mode is active.
        return R.string.edit;
    }

    /**
     * Left empty because onResume starts the load on every return to the screen.
     */
    @Override
    protected void loadData() {

    }

    @Override
    protected void onRightClick() {
        super.onRightClick();
        // The header label doubles as the mode flag: "edit" means not editing, so this branch
        // enters edit mode and relabels the header to cancel.
        if (rightTv.getText().toString().equals(getString(R.string.edit))) {
            rightTv.setText(getString(R.string.cancel));
            adapter.setEditMode(true);
            adapter.notifyDataSetChanged();
            // The bottom bar appears only when there is something to select, starting with a zero
            // count and select-all unchecked.
            if (CollectionUtils.sizeOf(favoriteItems) > 0) {
                bottomLl.setVisibility(View.VISIBLE);
                deleteAllTv.setText(getString(R.string.delete_0));
                selectAllCb.setChecked(false);
            } else {
                bottomLl.setVisibility(View.GONE);
            }
        } else {
            rightTv.setText(getString(R.string.edit));
            adapter.setEditMode(false);
            bottomLl.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDeleteSuccess(ResultData result) {
        // After a delete, the page resets to 1, the selection and counter are cleared, page 1 is
        // reloaded and edit mode is exited. The progress dialog is shown again to cover that
        // reload until a load callback dismisses it.
        dismissProgressDialog();
        ToastUtils.showToast(this, getString(R.string.del_success), Toast.LENGTH_SHORT);
        showProgressDialog();
        page = 1;
        // A fresh empty map, so no deleted item stays selected.
        adapter.setSelectedItems(new HashMap<Integer, FavoriteItemData>());
        adapter.notifyDataSetChanged();
        deleteAllTv.setText("删除(0)");
        presenter.loadFavorites(page, pageSize);
        rightTv.setText(getString(R.string.edit));
        adapter.setEditMode(false);
        bottomLl.setVisibility(View.GONE);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onError(Throwable e) {
        dismissProgressDialog();
        ToastUtils.showInternetError(this);
        listXrv.loadMoreComplete();
        listXrv.refreshComplete();
        listXrv.setLoadingMoreEnabled(true);
        listXrv.setPullRefreshEnabled(true);
    }

    @Override
    public void onSelectionChanged(HashMap<Integer, FavoriteItemData> selectedItems) {
        deleteAllTv.setText("删除(" + CollectionUtils.sizeOf(selectedItems.values()) + ")");
        selectAllCb.setChecked(CollectionUtils.sizeOf(selectedItems.values()) == CollectionUtils.sizeOf(favoriteItems));
    }

    @Override
    public void onFailure(ResultData result) {
        dismissProgressDialog();
        listXrv.loadMoreComplete();
        listXrv.refreshComplete();
        listXrv.setLoadingMoreEnabled(true);
        listXrv.setPullRefreshEnabled(true);
        // The server message is shown only when the result and its data are both non-null and the
        // message is non-empty; otherwise a generic network error appears.
        if (result != null && result.getData() != null && !TextUtils.isEmpty(result.getMsg())) {
            ToastUtils.showToast(this, result.getMsg(), Toast.LENGTH_SHORT);
        } else {
            ToastUtils.showInternetError(this);
        }
    }

    @Override
    public void onListLoaded(ResultData<FavoriteListData> result) {
        dismissProgressDialog();
        // Pull refresh is re-enabled here; load-more is set below from the page count.
        listXrv.refreshComplete();
        listXrv.loadMoreComplete();
        listXrv.setPullRefreshEnabled(true);
        // Only the first page decides between the empty view and the list and drops old rows, so a
        // refresh replaces the content while later pages append.
        if (page == 1) {
            if (CollectionUtils.sizeOf(result.getData().getList()) > 0) {
                emptyView.setVisibility(View.GONE);
                favoriteLl.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
                favoriteLl.setVisibility(View.GONE);
            }
            favoriteItems.clear();
        }
        FavoriteListData data = result.getData();
        // With totalPage 3 and page 1, page becomes 2 and load-more stays on. At page 3 load-more
        // is switched off and page stays 3, so page always holds the next page to fetch.
        if (page < data.getTotalPage()) {
            page += 1;
            listXrv.setLoadingMoreEnabled(true);
        } else {
            listXrv.setLoadingMoreEnabled(false);
        }
        favoriteItems.addAll(data.getList());
        adapter.notifyDataSetChanged();
    }

    @OnClick({R.id.select_all_ll, R.id.delete_all_tv, R.id.delete_all_iv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.select_all_ll:
                // Flips the box first, then builds the selection from its new state: checked
                // selects every loaded item keyed by book id, unchecked gives an empty map.
                selectAllCb.setChecked(!selectAllCb.isChecked());
                HashMap<Integer, FavoriteItemData> items = new HashMap<>();
                if (selectAllCb.isChecked() && CollectionUtils.sizeOf(favoriteItems) > 0) {
                    for (FavoriteItemData item : favoriteItems) {
                        // The map is keyed by book id, so items sharing an id collapse into one
                        // entry.
                        items.put(item.getBookId(), item);
                    }
                }
                adapter.setSelectedItems(items);
                adapter.notifyDataSetChanged();
                break;
            case R.id.delete_all_tv:
            case R.id.delete_all_iv:
                List<FavoriteItemData> selectedItems = new ArrayList<>();
                selectedItems.addAll(adapter.getSelectedItems().values());
                // With nothing selected, the user is prompted and the method returns before any
                // progress dialog is shown.
                if (CollectionUtils.sizeOf(selectedItems) <= 0) {
                    ToastUtils.showToast(this, getString(R.string.select_you_book), Toast.LENGTH_SHORT);
                    return;
                }
                showProgressDialog();
                StringBuilder ids = new StringBuilder();
                for (FavoriteItemData selectItem : selectedItems) {
                    // A comma goes before every id except the first, so ids 4, 9 and 12 become
                    // "4,9,12".
                    if (!ids.toString().equals("")) {
                        ids.append(",");
                    }
                    ids.append(selectItem.getBookId());
                }
                presenter.removeFavorite(ids.toString());
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoadMore() {
        // Load-more stays disabled until a response or error callback re-enables it, so the same
        // page isn't requested twice.
        listXrv.setLoadingMoreEnabled(false);
        presenter.loadFavorites(page, pageSize);
    }

    @Override
    public void onRefresh() {
        // Restarts at page 1 so onListLoaded replaces the list; pull refresh is blocked until a
        // callback re-enables it.
        page = 1;
        listXrv.setPullRefreshEnabled(false);
        presenter.loadFavorites(page, pageSize);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the screen leaves edit mode and reloads from page 1, scrolling to the top
        // if rows are already shown.
        page = 1;
        rightTv.setText(getString(R.string.edit));
        adapter.setEditMode(false);
        bottomLl.setVisibility(View.GONE);
        if (CollectionUtils.sizeOf(favoriteItems) > 0) {
            listXrv.scrollToPosition(0);
        }
        adapter.notifyDataSetChanged();
        showProgressDialog();
        presenter.loadFavorites(page, pageSize);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_favorite_list;
    }

}
