/*
 * Lets the user pick a way to sign in: WeChat, phone number or a visitor account. Each is allowed
 * only after the agreement checkbox is ticked; otherwise the agreement dialog opens with request
 * code 1001, and a RESULT_OK reply ticks the box. A WeChat sign-in sends an authorization request
 * tagged with a fresh random state and waits for a local broadcast carrying the code and the same
 * state. The presenter then trades that code for OAuth data and logs in with it. Presenter
 * callbacks close the progress dialog, store the session, route to the home screen or to adding a
 * child, and finish this page.
 */
package com.obnedex.pbk.mvp.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.obnedex.pbk.MyApplication;
import com.obnedex.pbk.data.LoginData;
import com.obnedex.pbk.data.ResultData;
import com.obnedex.pbk.data.WXOauthData;
import com.obnedex.pbk.utils.DeviceIdUtils;
import com.obnedex.pbk.utils.LogUtil;
import com.obnedex.pbk.utils.Md5Util;
import com.obnedex.pbk.utils.PreferenceHelper;
import com.obnedex.pbk.utils.ToastUtils;
import com.obnedex.pbk.utils.UserSession;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.yueru.pb.R;

import config.AppConfig;
import view.BaseView;
import presenter.SwitchLoginPresenter;

import java.util.UUID;

/**
 * 登录方式选择页面
 */
public class SwitchLoginActivity extends BaseFragmentActivity<SwitchLoginPresenter> implements BaseView.SwitchLoginView {
    @BindView(R.id.close_iv)
    ImageView closeIv;
    @BindView(R.id.agree_cb)
    CheckBox agreeCb;

    /**
     * Read from the launch intent in onPreCreate. It decides whether the close icon shows and,
     * inversely, whether back-exit is enabled.
     */
    private boolean showCloseButton = false;
    //是否更新模式
    private boolean updateMode =false;
    //本页发出的微信授权请求的 state
    private String wxAuthState;

    /**
     * Receives the result of a WeChat authorization. It is registered in onCreate and removed in
     * onDestroy.
     */
    private BroadcastReceiver wxAuthReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The code is used only when the broadcast's state matches the one requestWxAuth
            // stored. wxAuthState is null until the first request and is replaced on every
            // request, so broadcasts from before any request, or answering an older request, are
            // dropped.
            final String code = intent.getStringExtra("wx_auth_code");
            //只接受本页请求的授权结果
            if (wxAuthState == null || !wxAuthState.equals(intent.getStringExtra("wx_auth_state"))) {
                return;
            }
            // Shows the progress dialog and starts the code exchange on the main thread.
            // onWxAuthSuccess or onLoginError later closes that dialog.
            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    showProgressDialog();
                    presenter.requestWxOauth(MyApplication.getWxAppId(),MyApplication.getWxAppSecret(), code, "authorization_code");
                }
            });
        }
    };

    /**
     * The two flags travel as extras under the keys that onPreCreate reads, and both default to
     * false there when absent.
     */
    public static Intent newIntent(Context context,boolean showClose,boolean isShowUpdate){
        Intent intent = new Intent(context,SwitchLoginActivity.class);
        intent.putExtra("isShowClose",showClose);
        intent.putExtra("isShowUpdate",isShowUpdate);
        return intent;
    }


    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_switch_login;
    }

    @Override
    protected void onPreCreate() {
        super.onPreCreate();
        showCloseButton = getIntent().getBooleanExtra("isShowClose", false);
        updateMode = getIntent().getBooleanExtra("isShowUpdate",false);
    }

    @Override
    protected void onViewBound() {
        super.onViewBound();
        // The presenter gets this activity both as its context and as the view that receives its
        // callbacks.
        presenter = new SwitchLoginPresenter(this, this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter("com.wx.auth_brod_cast");
        LocalBroadcastManager.getInstance(this).registerReceiver(wxAuthReceiver, filter);

        // On a launch that is not in update mode and where acceptance is not stored, the agreement
        // dialog opens at once. Its OK result ticks the checkbox in onActivityResult.
        if (!updateMode && !PreferenceHelper.getInstance().isAgreed()) {
            Intent intent = UserAgreementDialogActivity.getStartIntent(this, false);
            startActivityForResult(intent, 1001);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(wxAuthReceiver);
    }

    @Override
    protected void initData() {
        // The box starts unticked on every launch. The listener is attached only afterwards, so
        // this reset triggers no callback.
        agreeCb.setChecked(false);
        if (showCloseButton) {
            closeIv.setVisibility(View.VISIBLE);
        } else {
            closeIv.setVisibility(View.INVISIBLE);
        }
        agreeCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Ticking the box, by hand or from onActivityResult, initializes the WeChat API
                // that requestWxAuth later uses. The WeChat button reaches requestWxAuth only
                // while the box is ticked.
                if (isChecked) {
                    MyApplication.getInstance().initWxApi();
                }
                LogUtil.errorTagged("lalala","同 意："+agreeCb.isChecked()+" - "+ buttonView.isChecked()+" - "+ isChecked);
            }
        });
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected boolean needsGlobalObserver() {
        return true;
    }

    @Override
    protected void onLoginData(LoginData loginData) {
        super.onLoginData(loginData);
        // Any login data delivered to this page closes it, after the base class has handled it.
        finish();
    }

    @OnClick({R.id.wx_login_tv, R.id.phone_login_tv, R.id.agreement_tv, R.id.guest_tv, R.id.tourist_tv, R.id.close_iv})
    public void onClick(View view) {
        // Stays null for branches that start nothing here or that launch the agreement dialog
        // themselves. Only a non-null intent is started at the end.
        Intent intent = null;
        switch (view.getId()) {
            case R.id.close_iv:
                finish();
                break;
            case R.id.wx_login_tv:
                if (agreeCb.isChecked()) {
                    requestWxAuth();
                } else {
                    intent = UserAgreementDialogActivity.getStartIntent(this, false);
                    startActivityForResult(intent, 1001);
                    // Returns instead of breaking, so the plain startActivity at the end cannot
                    // also fire.
                    return;
                }
                break;
            case R.id.phone_login_tv:
                if (agreeCb.isChecked()) {
                    intent = LoginActivity.getStartIntent(SwitchLoginActivity.this);
                } else {
                    intent = UserAgreementDialogActivity.getStartIntent(this, false);
                    startActivityForResult(intent, 1001);
                    return;
                }
                break;
            case R.id.agreement_tv:
                intent = WebViewActivity.createIntent(this, getResources().getString(R.string.user_permission),
                        getResources().getString(R.string.uer_permision_html), false);
                break;
            case R.id.guest_tv:
                intent = WebViewActivity.createIntent(this, getResources().getString(R.string.user_guest),
                        "http://h5.picturebook.example/notice.html", true);
                break;
            case R.id.tourist_tv:
                if (!agreeCb.isChecked()) {
                    intent = UserAgreementDialogActivity.getStartIntent(this, false);
                    startActivityForResult(intent, 1001);
                    return;
                } else {
                    // The device id is computed once and cached in AppConfig. machineId is set to
                    // its MD5 only when a non-empty id was obtained, so an empty id leaves
                    // machineId as it was.
                    if (TextUtils.isEmpty(AppConfig.uuid)) {
                        AppConfig.uuid = DeviceIdUtils.getUuidString(this);
                        if (!TextUtils.isEmpty(AppConfig.uuid)) {
                            AppConfig.machineId = Md5Util.md5(AppConfig.uuid);
                        }
                    }
                    LogUtil.error("uuid: " + AppConfig.uuid + " machine id: " + AppConfig.machineId);
                    showProgressDialog();
                    presenter.visitorLogin(AppConfig.uuid);
                }
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    @Override
    protected boolean isBackExitEnabled() {
        // Back-exit is enabled exactly when the close icon is hidden, that is, when
        // showCloseButton is false.
        return !showCloseButton;
    }

    /**
     * 向微信发送授权请求
     */
    private void requestWxAuth() {
        // send oauth request
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // A new random state is stored before sending, so the receiver accepts only the answer to
        // this request. If sendReq returns false, the user is asked to install WeChat.
        req.state = wxAuthState = UUID.randomUUID().toString();
        boolean result = MyApplication.getInstance().getWxApi().sendReq(req);
        if (!result) {
            //请安装微信
            ToastUtils.showToast(SwitchLoginActivity.this, "请安装微信！", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onLoginError(ResultData resultData) {
        dismissProgressDialog();
        // Shows the server's message when one came back, and a generic network error toast
        // otherwise.
        if (resultData != null && !TextUtils.isEmpty(resultData.getMsg())) {
            ToastUtils.showToast(this, resultData.getMsg(), Toast.LENGTH_SHORT);
        } else {
            ToastUtils.showInternetError(this);
        }
    }

    @Override
    public void onWxAuthSuccess(WXOauthData wxOauthData) {
        // The dialog from the code exchange is closed, and loginByWx opens a new one for the login
        // request.
        dismissProgressDialog();
        loginByWx(wxOauthData);
    }

    private void loginByWx(WXOauthData wxOauthData) {
        showProgressDialog();
        presenter.wxLogin(wxOauthData);
    }

    @Override
    public void onWxLoginResult(ResultData<LoginData> loginDataResultData) {
        dismissProgressDialog();
        Intent intent = null;
        // Routes by wx_bind. A value of 0 always opens the add-child page. A value of 1 opens the
        // home screen when has_child is the string "1", with openHomeTabOnResume set first, and
        // the add-child page otherwise. Any other value starts nothing. Example: wx_bind 1 with
        // has_child "0" leads to AddBabyActivity.
        if (loginDataResultData != null && loginDataResultData.getData() != null) {
            LoginData loginData = loginDataResultData.getData();
            if (loginData.getWx_bind() == 0) {
                intent = AddBabyActivity.newIntent(this);
                startActivity(intent);
            } else if (loginData.getWx_bind() == 1) {
                //如果有宝宝，就直接进入主页
                if ("1".equals(loginData.getHas_child())) {
                    MainActivity.openHomeTabOnResume = true;
                    intent = MainActivity.getStartIntent(this);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                } else {
                    intent = AddBabyActivity.newIntent(this);
                }
                startActivity(intent);
            }
            // The session is stored only when data came back. finish runs in every case, including
            // a null result or null data.
            UserSession.onLogin(loginData);
        }
        finish();
    }

    /**
     * 游客登录返回
     */
    @Override
    public void onVisitorLoginSuccess(ResultData<LoginData> loginDataResultData) {
        dismissProgressDialog();
        if (loginDataResultData != null && loginDataResultData.getData() != null) {
            LoginData loginData = loginDataResultData.getData();
            // The data is marked as a visitor login before it is stored in the session.
            loginData.setVisitor(true);
            MainActivity.openHomeTabOnResume = true;
            Intent intent = MainActivity.getStartIntent(this);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            UserSession.onLogin(loginData);
        }
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the agreement dialog is started with 1001, so an OK result ticks the box, and that
        // also fires the checkbox listener.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            agreeCb.setChecked(true);
        }
    }
}
