/*
 * Shows a count, passed in by intent, inside an activity that only its confirm button can close.
 * getStartIntent packs the count and two offsets under string keys, and onPreCreate reads them
 * back with a default of 0, so both methods must use the same keys. initData then clears the
 * parent background and fills the text with the count.
 */
package com.obnedex.pbk.mvp.ui;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.yueru.pb.R;

/**
 * 本月已阅读 dialog activity
 */

public class MonthReadCountDialogActivity extends BaseFragmentActivity {

    @BindView(R.id.tv_content)
    TextView contentTv;
    @BindView(R.id.common_parent_ll)
    LinearLayout commonParentLl;
    @BindView(R.id.ll_content)
    LinearLayout contentLl;
    private int readCount = 0;

    private int translateY = 0;
    private int translateX = 0;
    private boolean closing = false;

    public static Intent getStartIntent(Context context, int readCount, int translateX
            , int translateY) {
        Intent intent = new Intent(context, MonthReadCountDialogActivity.class);
        intent.putExtra("month_read_count", readCount);
        intent.putExtra("translateX", translateX);
        intent.putExtra("translateY", translateY);
        return intent;
    }

    @Override
    protected void onPreCreate() {
        super.onPreCreate();

        // A missing extra falls back to 0, so the text shows a count of 0 rather than failing.
        readCount = getIntent().getIntExtra("month_read_count", 0);
        translateY = getIntent().getIntExtra("translateY", 0);
        translateX = getIntent().getIntExtra("translateX", 0);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.dialog_month_read_count;
    }

    @Override
    protected void initData() {

        // The shared parent layout is made transparent so the screen behind shows through around
        // the content.
        commonParentLl.setBackgroundColor(getResources().getColor(android.R.color.transparent));

        contentTv.setText(getString(R.string.month_read_count, readCount + ""));

    }


    @Override
    protected void loadData() {

    }

    @OnClick(R.id.sure_tv)
    public void OnCLick(View v) {
        switch (v.getId()) {
            case R.id.sure_tv:
                finish();
                // Passing 0 for both animations closes the activity with no transition.
                overridePendingTransition(0, 0);
                break;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key is consumed, which leaves the button as the only way out; other keys get
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
