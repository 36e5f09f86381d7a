/*
 * Runs a phone-number and SMS-code sign-in screen. The user enters a number and passes a web
 * slider check shown by DialogHelper. The slider result and the number then go to
 * LoginPresenter.sendSmsCode, and a successful send starts a one-minute countdown that locks the
 * send button. The login button is enabled only while both fields look complete, and tapping it
 * hands both values to LoginPresenter.login. The presenter answers through the LoginView callbacks
 * below, and a successful login stores the session and moves on to the main screen or the
 * add-child screen.
 */
package com.obnedex.pbk.mvp.ui;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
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

import com.obnedex.pbk.data.LoginData;
import com.obnedex.pbk.data.ResultData;
import com.obnedex.pbk.data.SendSmsCodeData;
import com.obnedex.pbk.data.WebSliderData;
import com.obnedex.pbk.utils.DialogHelper;
import com.obnedex.pbk.utils.LogUtil;
import com.obnedex.pbk.utils.PhoneUtils;
import com.obnedex.pbk.utils.ToastUtils;
import com.obnedex.pbk.utils.UserSession;
import com.yueru.pb.R;

import presenter.LoginPresenter;
import view.BaseView;

public class LoginActivity extends BaseFragmentActivity<LoginPresenter> implements BaseView.LoginView {

    @BindView(R.id.phone_et)
    EditText phoneEt;
    @BindView(R.id.get_sms_tv)
    TextView getSmsTv;
    @BindView(R.id.sms_code_et)
    EditText smsCodeEt;
    @BindView(R.id.login_tv)
    TextView loginTv;

    /**
     * Drives the resend lock on the send button. It is created in initData and cancelled in
     * onDestroy, so it stops ticking once the activity is destroyed.
     */
    private SmsCountDownTimer smsTimer;

    /**
     * Builds a plain explicit intent, since this screen reads no extras.
     */
    public static Intent getStartIntent(Context context) {
        return new Intent(context, LoginActivity.class);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.app_name);
    }

    @Override
    protected void onViewBound() {
        // The presenter is created once the views are bound and reports back to this activity
        // through the LoginView callbacks.
        presenter = new LoginPresenter(this, this);
    }

    @Override
    protected void initData() {
        // Sets 60,000 ms in total with one tick per second, so the send button counts down from
        // about 60s before it is re-enabled.
        smsTimer = new SmsCountDownTimer(2 * 30 * 1000, 1000);

        // The blinking cursor shows only while a field has focus, and hideKeyboard clears focus
        // from both fields, which hides it again.
        phoneEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    phoneEt.setCursorVisible(true);
                } else {
                    phoneEt.setCursorVisible(false);
                }
            }
        });

        smsCodeEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    smsCodeEt.setCursorVisible(true);
                } else {
                    smsCodeEt.setCursorVisible(false);
                }
            }
        });

        // Every edit of either field re-evaluates whether the login button may be pressed.
        phoneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateLoginButton();
            }
        });

        smsCodeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateLoginButton();
            }
        });
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected boolean isHeaderEnabled() {
        return true;
    }

    @Override
    public void onError(Throwable e) {
        // A transport failure closes the progress dialog opened before the request and shows a
        // generic connection toast.
        dismissProgressDialog();
        ToastUtils.showInternetError(this);
    }

    @Override
    public void onResultError(ResultData result) {
        dismissProgressDialog();
        // The server's error message is shown only when it is non-empty; otherwise the dialog just
        // closes.
        if (!TextUtils.isEmpty(result.getMsg())) {
            ToastUtils.showToast(this, result.getMsg(), Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onSmsCodeSent(ResultData<SendSmsCodeData> result) {
        dismissProgressDialog();
        // The confirmation toast is a fixed string resource and appears only when the server
        // result carries a non-empty message, while the countdown starts after every successful
        // send.
        if (!TextUtils.isEmpty(result.getMsg())) {
            ToastUtils.showToastRes(this, R.string.sms_send_ready, Toast.LENGTH_SHORT);
        }
        smsTimer.start();
    }

    @Override
    public void onLoginSuccess(ResultData<LoginData> result) {
        dismissProgressDialog();
        final LoginData loginData = result.getData();
        // The login data is stored before the next screen is chosen.
        UserSession.onLogin(loginData);

        Intent intent;

        // A has_child value of exactly "1" leads to the main screen, with the home tab forced on
        // its next resume (MainActivity clears the flag there). Any other value, including null,
        // opens the add-child screen.
        if ("1".equals(loginData.getHas_child())) {
            MainActivity.openHomeTabOnResume = true;
            intent = MainActivity.getStartIntent(this);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            intent = AddBabyActivity.newIntent(this);
        }

        startActivity(intent);
        // Finishing removes the login screen, so pressing back on the next screen does not return
        // here.
        finish();
    }

    @OnClick({R.id.get_sms_tv, R.id.login_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.get_sms_tv:
                hideKeyboard();
                String phone = phoneEt.getText().toString();
                // The number is checked before the slider is shown, so an invalid one never
                // reaches the slider or the presenter.
                if (TextUtils.isEmpty(phone) || !PhoneUtils.isValidPhone(phone)) {
                    ToastUtils.showToastRes(this, R.string.please_true_phone, Toast.LENGTH_SHORT);
                    return;
                }
                LogUtil.errorTagged("xkx", "on show web slider !");
                DialogHelper.showWebSliderDialog(this, new DialogHelper.WebSliderCallback() {
                    @Override
                    public void onSlideDataReceived(WebSliderData data) {
                        LogUtil.errorTagged("xkx", "on show web slider success: " + data.getNc_token());
                        showProgressDialog();
                        // The number is read again here, so an edit made while the slider was open
                        // is what gets sent.
                        presenter.sendSmsCode(phoneEt.getText().toString(), data);
                    }
                }, true);
                break;

            case R.id.login_tv:
                // Nothing is checked here beyond the enabled state set by updateLoginButton. The
                // progress dialog is closed by whichever LoginView callback the presenter invokes.
                hideKeyboard();
                showProgressDialog();
                phone = phoneEt.getText().toString();
                final String smsCode = smsCodeEt.getText().toString();

                presenter.login(phone, smsCode);
                break;
        }
    }

    private void updateLoginButton(){
        final String phone = phoneEt.getText().toString();
        final String smsCode = smsCodeEt.getText().toString();

        // The button is enabled only for a phone of exactly 11 characters and a non-empty code.
        // For example, a 10-digit number or an empty code leaves it disabled.
        loginTv.setEnabled(!TextUtils.isEmpty(phone) && phone.length() == 11 && !TextUtils.isEmpty(smsCode));
    }

    private class SmsCountDownTimer extends CountDownTimer {

        SmsCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Runs on the main thread about once a second, and the label shows whole seconds left.
            // For example, 42,700 ms remaining shows "42s".
            getSmsTv.setText(millisUntilFinished/1000 + "s");
            getSmsTv.setEnabled(false);
        }

        @Override
        public void onFinish() {
            // Restores the send label and re-enables the button so a new code can be requested.
            getSmsTv.setText(getString(R.string.get_sms_code));
            getSmsTv.setEnabled(true);
            if (smsTimer != null) {
                smsTimer.cancel();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (smsTimer != null) {
            smsTimer.cancel();
        }
    }

    /**
     * Clears focus from both fields, which also hides their cursors through the focus listeners.
     * It then hides the soft keyboard using the window token of whichever view still holds focus;
     * if no view does, nothing more happens.
     */
    private void hideKeyboard() {
        phoneEt.clearFocus();
        smsCodeEt.clearFocus();
        InputMethodManager inputMethodManager =
                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager.isActive()) {
            View view = getCurrentFocus();
            if (view != null) {
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    /**
     * Returns true only when v is an EditText and the touch lies outside its rectangle in the
     * window; a null or non-EditText view gives false. The bounds are exclusive, so a touch
     * exactly on an edge (x == left) counts as outside.
     */
    public boolean isTouchOutsideEditText(View v, MotionEvent event) {
        if ((v != null) && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //get EditText component's current coordinate
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !((event.getX() > left) && (event.getX() < right)
                    && (event.getY() > top) && (event.getY() < bottom));
        }

        return false;
    }

    // Hides the soft keyboard when a touch starts outside the focused EditText
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View localView = getCurrentFocus();
            // A true result here means localView is a non-null EditText, so its window token can
            // be used below.
            if (isTouchOutsideEditText(localView, event)) {
                InputMethodManager inputMethodManager;
                inputMethodManager =
                        (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(localView.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(event);//这句话必须调用
        }
        // 必不可少，否则所有组件的事件都被拦截
        if (getWindow().superDispatchTouchEvent(event)) {
            return true;
        }
        return onTouchEvent(event);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    /*
    Activity在Window中被启动的时候调用；
    表示此Activity已经附属于一个window,
    系统首先会将当前的Activity绑定在Window上, 初始化一些系统变量, 然后回调这个函数。
    */
    }
}
