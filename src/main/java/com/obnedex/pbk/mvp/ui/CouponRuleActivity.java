package com.obnedex.pbk.mvp.ui;

import com.yueru.pb.R;

/**
 * Static screen: layout and header title only; initData and loadData do nothing.
 */
public class CouponRuleActivity extends BaseFragmentActivity {

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_coupon_rule;
    }

    @Override
    protected boolean isHeaderEnabled() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.coupon_rule_info);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void loadData() {

    }
}
