/*
 * Full-screen host for RewardFragment with the common header showing the reward title; initData
 * puts the fragment in frame_layout and flags it as hosted, so the fragment hides its own title.
 */
package com.obnedex.pbk.mvp.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.yueru.pb.R;

public class RewardActivity extends BaseFragmentActivity {
    public static Intent newIntent(Context context) {
        return new Intent(context, RewardActivity.class);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.acivity_reward;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.reward);
    }

    @Override
    protected boolean isHeaderEnabled() {
        return true;
    }

    @Override
    protected void initData() {
        Fragment fragment = Fragment.instantiate(context, RewardFragment.class.getName());
        Bundle bundle = new Bundle();
        // RewardFragment.initView reads this flag and hides its own titleTv, because the activity
        // header already shows the title.
        bundle.putBoolean("is_in_activity", true);
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_layout, fragment).commit();
    }

    /**
     * Left empty because the hosted fragment requests its own data in onResume.
     */
    @Override
    protected void loadData() {

    }

}
