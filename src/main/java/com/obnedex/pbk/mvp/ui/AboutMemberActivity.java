/*
 * Shows a fixed membership page inside the BaseFragmentActivity frame. The base class is given the
 * layout, a header flag and the title. initData then puts the membership text into the layout's
 * about_content_tv. loadData does nothing, since no data is fetched, and createIntent builds the
 * Intent that opens the screen.
 */
package com.obnedex.pbk.mvp.ui;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.yueru.pb.R;

/**
 * Static screen: header title and the membership description text.
 */
public class AboutMemberActivity extends BaseFragmentActivity {

    public static Intent createIntent(Context context) {
        return new Intent(context, AboutMemberActivity.class);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected boolean isHeaderEnabled() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.about_member);
    }

    @Override
    protected void initData() {
        // activity_about must contain about_content_tv, or findViewById returns null and setText
        // throws.
        TextView contentTv = findViewById(R.id.about_content_tv);
        contentTv.setText(R.string.about_member_content);
    }

    @Override
    protected void loadData() {

    }
}
