/*
 * Shows the membership price options. Each time the page resumes, it shows a progress dialog and
 * asks the presenter for prices. The presenter answers through onPriceListLoaded, onLoadError or
 * onRequestError, and each of these closes the dialog. A loaded list replaces all rows in the
 * container with one row per price, each carrying the trial status from the response's free data,
 * followed by one extra row without data.
 */
package com.obnedex.pbk.mvp.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.obnedex.pbk.data.MemberPriceData;
import com.obnedex.pbk.data.MemberPriceItemData;
import com.obnedex.pbk.data.ResultData;
import com.obnedex.pbk.utils.CollectionUtils;
import com.obnedex.pbk.utils.DisplayUtils;
import com.obnedex.pbk.utils.ToastUtils;
import com.obnedex.pbk.widget.MemberPriceItemView;
import com.yueru.pb.R;

import java.util.List;

import view.BaseView;
import presenter.TobeMemberPresenter;

/**
 * 成为会员选择页面
 */

public class TobeMemberActivity extends BaseFragmentActivity<TobeMemberPresenter> implements BaseView.TobeMemberView {
    /**
     * The container that onPriceListLoaded empties and refills.
     */
    @BindView(R.id.member_price_list_ll)
    LinearLayout priceListLl;

    public static Intent newIntent(Context context) {
        return new Intent(context, TobeMemberActivity.class);
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.tobe_member);
    }

    @Override
    protected boolean isHeaderEnabled() {
        return true;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_tobe_member;
    }

    @Override
    protected void onViewBound() {
        super.onViewBound();
        presenter = new TobeMemberPresenter(this, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Prices are reloaded on every resume, not just once, so returning to this page refreshes
        // the list.
        showProgressDialog();
        presenter.loadMemberPrices();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void loadData() {

    }


    /**
     * A failed call shows a generic network error toast. onRequestError instead shows the server's
     * message when there is one.
     */
    @Override
    public void onLoadError(Throwable throwable) {
        dismissProgressDialog();
        ToastUtils.showInternetError(this);
    }

    @Override
    public void onRequestError(ResultData result) {
        dismissProgressDialog();
        if (result != null && !TextUtils.isEmpty(result.getMsg())) {
            ToastUtils.showToast(this, result.getMsg(), Toast.LENGTH_SHORT);
        } else {
            ToastUtils.showInternetError(this);
        }
    }

    @Override
    public void onPriceListLoaded(ResultData<MemberPriceData> dataResultData) {
        dismissProgressDialog();
        // Clearing first keeps repeated loads from stacking duplicate rows.
        priceListLl.removeAllViews();
        MemberPriceItemData freeData = dataResultData.getData().getFree_data();
        List<MemberPriceItemData> priceList = dataResultData.getData().getList();
        // sizeOf is used here, so a missing list is treated like an empty one and only the
        // trailing row gets added.
        if (CollectionUtils.sizeOf(priceList) > 0) {
            for (MemberPriceItemData priceItem : priceList) {
                // Each row gets its own params object: full width, 15dp side margins and a 10dp
                // gap above.
                LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lParams.leftMargin = DisplayUtils.dpToPx(this, 15.0F);
                lParams.rightMargin = DisplayUtils.dpToPx(this, 15.0F);
                lParams.topMargin = DisplayUtils.dpToPx(this, 10.0F);
                //给子项赋值试看状态
                int freeStatus = 0;
                // Every row gets the same trial status: the value from free_data when that is
                // present and non-zero, and 0 otherwise. Example: free_data with status 2 gives
                // every row 2, and no free_data gives 0.
                if (freeData != null) {
                    freeStatus = freeData.getFreeStatus();
                }
                if (freeStatus != 0) {
                    priceItem.setFreeStatus(freeData.getFreeStatus());
                } else {
                    priceItem.setFreeStatus(0);
                }
                MemberPriceItemView item = new MemberPriceItemView(this);
                item.bindItem(priceItem, 2);
                priceListLl.addView(item, lParams);
            }
        }
        // The trailing row, bound in mode 3 with no item, is added after the price rows on every
        // load, even when the list is empty.
        LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lParams.leftMargin = DisplayUtils.dpToPx(this, 15.0F);
        lParams.rightMargin = DisplayUtils.dpToPx(this, 15.0F);
        lParams.topMargin = DisplayUtils.dpToPx(this, 10.0F);
        MemberPriceItemView item = new MemberPriceItemView(this);
        item.bindItem(null, 3);
        priceListLl.addView(item, lParams);
    }

    @OnClick({R.id.tv_goto_about})
    public void onClick(View view) {
        // Only tv_goto_about is bound to this handler, and it opens the membership details page.
        if (view.getId() == R.id.tv_goto_about) {
            startActivity(AboutMemberActivity.createIntent(TobeMemberActivity.this));
        }
    }

}
