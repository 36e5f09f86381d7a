/*
 * Shows one book group: its title, description, image and a three-column grid of its books, all
 * fetched once by group id. onPreCreate reads the id from the "group_id" extra. loadData asks the
 * presenter for that group, and onGroupLoaded fills the header views and appends the books to the
 * adapter's list. Tapping a book opens its detail screen, and the back icon finishes the activity.
 */
package com.obnedex.pbk.mvp.ui;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.obnedex.pbk.adapter.GroupBookAdapter;
import com.obnedex.pbk.data.GroupBookItemData;
import com.obnedex.pbk.data.GroupBookListData;
import com.obnedex.pbk.data.ResultData;
import com.obnedex.pbk.utils.ImageLoader;
import com.obnedex.pbk.utils.LogUtil;
import com.obnedex.pbk.utils.ToastUtils;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.yueru.pb.R;

import java.util.ArrayList;
import java.util.List;

import view.BaseView;
import presenter.GroupBookPresenter;

/**
 * 分组详情
 */
public class GroupDetailActivity extends BaseFragmentActivity<GroupBookPresenter> implements BaseView.GroupBookView, GroupBookAdapter.OnBookClickListener {
    /**
     * Stays -1 when the extra is absent and is passed to the presenter as is.
     */
    private int groupId = -1;
    @BindView(R.id.group_iv)
    ImageView groupIv;
    @BindView(R.id.group_content_tv)
    TextView groupContentTv;
    @BindView(R.id.group_title_tv)
    TextView groupTitleTv;
    @BindView(R.id.book_xrv)
    XRecyclerView bookXrv;

    /**
     * The list handed to the adapter; onGroupLoaded appends to it.
     */
    private List<GroupBookItemData> bookList;
    private GroupBookAdapter bookAdapter;

    public static Intent createIntent(Context context, int groupId) {
        Intent intent = new Intent(context, GroupDetailActivity.class);
        intent.putExtra("group_id", groupId);
        return intent;
    }

    @Override
    protected void onPreCreate() {
        super.onPreCreate();
        groupId = getIntent().getIntExtra("group_id", -1);
    }

    @Override
    protected void onViewBound() {
        super.onViewBound();
        presenter = new GroupBookPresenter(this, this);
    }

    @Override
    protected void initData() {
        bookList = new ArrayList<>();
        bookAdapter = new GroupBookAdapter(this,bookList,this);
        bookXrv.setAdapter(bookAdapter);
        // Both gestures are off because the whole group arrives in one response.
        bookXrv.setPullRefreshEnabled(false);
        bookXrv.setLoadingMoreEnabled(false);
        // Three books per row.
        bookXrv.setLayoutManager(new GridLayoutManager(this,3){});
    }

    @Override
    protected void loadData() {
        // Any of the three result callbacks dismisses this dialog.
        showProgressDialog();
        presenter.loadGroupBooks(groupId);
    }

    @Override
    public void onBookClick(GroupBookItemData data, int position) {
        // Opens the detail screen for the tapped book's id.
        startActivity(BookDetailActivity.createIntent(this, data.getId()));
    }

    @OnClick({R.id.group_back_iv})
    public void onClick(View view) {
        if (view.getId() == R.id.group_back_iv) {
            finish();
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_group_detail;
    }

    @Override
    public void onError(Throwable e) {
        dismissProgressDialog();
        ToastUtils.showInternetError(this);
    }

    @Override
    public void onFailure(ResultData result) {
        dismissProgressDialog();
        // Shows the server message when one is present, otherwise a generic network error.
        if (result != null && !TextUtils.isEmpty(result.getMsg())) {
            ToastUtils.showToast(this, result.getMsg(), Toast.LENGTH_SHORT);
        } else {
            ToastUtils.showInternetError(this);
        }
    }

    @Override
    public void onGroupLoaded(ResultData<GroupBookListData> result) {
        dismissProgressDialog();
        // Logs the whole response as JSON at error level.
        LogUtil.error("groupBookList: " + new Gson().toJson(result));
        groupContentTv.setText(result.getData().getDesc());
        groupTitleTv.setText(result.getData().getName());
        ImageLoader.loadBitmapWithPlaceholder(this,result.getData().getImage(),groupIv,R.drawable.icon_default_big);
        // The books are appended to the current list contents, then the adapter redraws.
        bookList.addAll(result.getData().getList());
        bookAdapter.notifyDataSetChanged();
    }
}
