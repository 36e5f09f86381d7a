package com.obnedex.pbk.mvp.ui;

import com.yueru.pb.R;

/**
 * Static screen showing the coupon share layout under a header; no data is loaded.
 */
public class CouponShareActivity extends BaseFragmentActivity {

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_coupon_share;
    }

    @Override
    protected boolean isHeaderEnabled() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.coupon_share);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void loadData() {

    }
}
