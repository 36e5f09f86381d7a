/*
 * Shows a fixed page about the app within the BaseFragmentActivity frame. It reuses the
 * activity_about layout of AboutMemberActivity and differs only in its title and content strings.
 * loadData does nothing, and createIntent builds the Intent that opens the screen.
 */
package com.obnedex.pbk.mvp.ui;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.yueru.pb.R;

/**
 * Static screen: header title and the text about the app.
 */
public class AboutUsActivity extends BaseFragmentActivity {

    public static Intent createIntent(Context context) {
        return new Intent(context, AboutUsActivity.class);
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
        return getString(R.string.about_us);
    }

    @Override
    protected void initData() {
        TextView contentTv = findViewById(R.id.about_content_tv);
        contentTv.setText(R.string.about_us_content);
    }

    @Override
    protected void loadData() {

    }
}
