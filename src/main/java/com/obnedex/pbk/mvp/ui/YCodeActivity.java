/*
 * Lets the user redeem a 10-character Y code. A text watcher enables the submit button only while
 * the field holds exactly 10 characters. A click checks the code again, shows a progress dialog
 * and passes the code to YCodePresenter. The presenter's callbacks close the dialog and then show
 * either a dialog with the redeemed days or an error toast. A press that starts outside the
 * focused EditText hides the soft keyboard.
 */
package com.obnedex.pbk.mvp.ui;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.obnedex.pbk.data.ResultData;
import com.obnedex.pbk.data.YCodeData;
import com.obnedex.pbk.utils.DialogHelper;
import com.obnedex.pbk.utils.LogUtil;
import com.obnedex.pbk.utils.ToastUtils;
import com.google.gson.Gson;
import com.yueru.pb.R;

import presenter.YCodePresenter;

import view.BaseView;

public class YCodeActivity extends BaseFragmentActivity<YCodePresenter> implements BaseView.YCodeView {

    @BindView(R.id.y_edt)
    EditText yEdt;
    @BindView(R.id.submit_tv)
    TextView submitTv;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, YCodeActivity.class);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_y_code;
    }

    @Override
    protected boolean isHeaderEnabled() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return "Y码兑换";
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onViewBound() {
        super.onViewBound();
        // onClick calls validateCodeY on this presenter, so the presenter must exist before the
        // first submit.
        presenter = new YCodePresenter(this, this);
    }

    @Override
    protected void initData() {
        // The button starts disabled to match the empty field. The watcher keeps it in step with
        // each edit: 9 characters disabled, 10 enabled, 11 disabled again.
        submitTv.setEnabled(false);
        yEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String code = yEdt.getText().toString();
                if (!TextUtils.isEmpty(code) && code.length() == 10) {
                    submitTv.setEnabled(true);
                } else {
                    submitTv.setEnabled(false);
                }
            }
        });
    }

    @OnClick({R.id.submit_tv})
    public void onClick(View v) {
        if (v.getId() == R.id.submit_tv) {
            String code = yEdt.getText().toString();
            // The check is repeated on click: empty input gets a prompt toast, any length other
            // than 10 gets a wrong-code toast, and only a 10-character code reaches the presenter.
            if (TextUtils.isEmpty(code)) {
                ToastUtils.showToast(this, "请输入Y码", Toast.LENGTH_SHORT);
            } else {
                if (yEdt.length() == 10) {
                    // The progress dialog stays up until one of the three presenter callbacks
                    // below dismisses it.
                    showProgressDialog();
                    presenter.validateCodeY(code);
                } else {
                    ToastUtils.showToast(this, "请输入正确的Y码", Toast.LENGTH_SHORT);
                }
            }
        }
    }

    @Override
    public void onExchangeSuccess(ResultData<YCodeData> yCodeData) {
        dismissProgressDialog();
        // Clearing the field also fires the watcher, which disables the submit button again.
        yEdt.setText("");
        LogUtil.error("validateCodeYSuccess: " + new Gson().toJson(yCodeData));
        DialogHelper.showYCodeDialog(YCodeActivity.this, yCodeData.getData().getDays(), new DialogHelper.YCodeListener() {
            @Override
            public void onConfirm() {
            }
        }, false);
    }

    @Override
    public void onExchangeFailure(Throwable t) {
        dismissProgressDialog();
        LogUtil.error("loadFailure: " + t.getMessage());
        ToastUtils.showInternetError(this);
    }

    /**
     * Handles a returned error result: its message is shown when present, otherwise the same
     * network-error toast as onExchangeFailure.
     */
    @Override
    public void onRequestException(ResultData result) {
        dismissProgressDialog();
        LogUtil.error("onException: " + new Gson().toJson(result));
        if (result != null && !TextUtils.isEmpty(result.getMsg())) {
            ToastUtils.showToast(YCodeActivity.this, result.getMsg(), Toast.LENGTH_SHORT);
        } else {
            ToastUtils.showInternetError(YCodeActivity.this);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, so a drag that starts inside the field and ends outside
        // leaves the keyboard open.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutside(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        // Non-down events that no view in the window consumes go to the activity's own
        // onTouchEvent.
        return onTouchEvent(ev);
    }

    /**
     * 判断点击是否落在当前获得焦点的 EditText 之外，用于决定是否隐藏键盘
     */
    public boolean isTouchOutside(View view, MotionEvent event) {
        // A null focus, or a focused view that is not an EditText, counts as inside, so the
        // keyboard is left alone.
        if (view != null && (view instanceof EditText)) {
            int[] location = {0, 0};
            view.getLocationInWindow(location);
            // Example: an EditText at left 40, top 200, 600 wide and 100 high covers 40<x<640 and
            // 200<y<300. The comparisons are strict, so a touch exactly on an edge, such as x=40,
            // counts as outside.
            int left = location[0], top = location[1], bottom = top + view.getHeight(), right = left + view.getWidth();
            // 判断点击点是否在 EditText 之外
            return !(event.getX() > left) || !(event.getX() < right)
                    || !(event.getY() > top) || !(event.getY() < bottom);
        }
        return false;
    }
}
