/*
 * Runs the user's account screen. On every resume and pull-to-refresh it asks UserPresenter for
 * the user's info, and onUserInfoLoaded fills the name, avatar, counters, membership text and
 * WeChat bind badge, keeping the record in userInfo for later clicks. The sale URL and three-month
 * price from that load are stored in MyApplication and the static MemberPrice field, and the
 * card-sharing path reads them before falling back to its own fetch. WeChat binding runs as a
 * chain: a click sends an auth request tagged with a random state, a local broadcast returns the
 * code, the presenter trades it for a token, and onWxAuthSuccess passes that to bindWx. Presenter
 * failures land in the error callbacks, which stop both the progress dialog and the refresh
 * spinner.
 */
package com.obnedex.pbk.mvp.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.obnedex.pbk.MyApplication;
import com.obnedex.pbk.bean.BaseBean;
import com.obnedex.pbk.data.ResultData;
import com.obnedex.pbk.data.UserInfoData;
import com.obnedex.pbk.data.WXOauthData;
import com.obnedex.pbk.utils.BitmapUtils;
import com.obnedex.pbk.utils.DialogHelper;
import com.obnedex.pbk.utils.ImageLoader;
import com.obnedex.pbk.utils.LogUtil;
import com.obnedex.pbk.utils.ToastUtils;
import com.obnedex.pbk.utils.UserSession;
import com.obnedex.pbk.widget.ShareView;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.yueru.pb.R;

import net.ellazo.ApiClient;
import presenter.UserPresenter;
import app.share.SharePicBuilder;
import view.BaseView;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import java.util.UUID;

/**
 * Serves as the presenter's UserView callback target and as the listener for appShareView, whose
 * two buttons send the bundled default picture; cardShareView gets its own listener in initView.
 */
public class UserFragment extends BaseFragment<UserPresenter> implements BaseView.UserView, ShareView.OnShareActionListener {


    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.face_iv)
    ImageView faceIv;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.member_desc_tv)
    TextView memberDescTv;
    @BindView(R.id.member_info_rl)
    RelativeLayout memberInfoRl;
    @BindView(R.id.wx_bind_info_tv)
    TextView wxBindInfoTv;
    @BindView(R.id.wx_bind_rl)
    RelativeLayout wxBindRl;
    @BindView(R.id.favorite_count_tv)
    TextView favoriteCountTv;
    @BindView(R.id.read_count_tv)
    TextView readCountTv;
    @BindView(R.id.tobe_ambassador_iv)
    ImageView tobeAmbassadorIv;
    @BindView(R.id.tv_three_price)
    TextView threePriceTv;
    @BindView(R.id.remove_user_view)
    View removeUserView;
    @BindView(R.id.remove_user_tv)
    View removeUserTv;
    @BindView(R.id.logout_tv)
    TextView logoutTv;
    @BindView(R.id.wx_bind_view)
    View wxBindView;
    @BindView(R.id.logout_parent_ll)
    View logoutParentLl;


    /**
     * Builds a WeChat transaction id by appending the current time in milliseconds to the prefix,
     * so "img" gives "img" followed by the millisecond digits, and a null prefix gives the digits
     * alone. Two calls with the same prefix in the same millisecond produce the same id.
     */
    private String createTransactionId(String type) {
        if (type == null) {
            return String.valueOf(System.currentTimeMillis());
        }
        return type + System.currentTimeMillis();
    }

    /**
     * Stores the random UUID in wxAuthState before sending, so wxAuthReceiver can match the reply
     * to this request. When sendReq returns false, the method only shows a toast and leaves
     * wxAuthState set.
     */
    private void sendWxAuthRequest() {
        String state = wxAuthState = UUID.randomUUID().toString();
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = state;
        LogUtil.error("sendOauthRequest");
        if (!MyApplication.getInstance().getWxApi().sendReq(req)) {
            ToastUtils.showToast(context, "请安装微信！", Toast.LENGTH_SHORT);
        }
    }

    /**
     * Shares a card picture that SharePicBuilder builds from the cached sale URL. The request is
     * sent from inside the callback because the picture only exists there, and the progress dialog
     * stays up until that callback runs. scene chooses chat or timeline.
     */
    private void shareImage(int scene) {
        showProgressDialog();
        SharePicBuilder.getInstance(context).createShareCard(MyApplication.getInstance().getUrl(),
                new SharePicBuilder.ShareCallback() {
                    @Override
                    public void onShare(Bitmap bitmap, byte[] thumbData) {
                        WXImageObject imageObject = new WXImageObject(bitmap);
                        WXMediaMessage msg = new WXMediaMessage();
                        msg.mediaObject = imageObject;
                        bitmap.recycle();
                        msg.thumbData = thumbData;
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = createTransactionId("img");
                        req.message = msg;
                        req.scene = scene;
                        // The dialog is closed before sending, so it goes away whether sendReq
                        // succeeds or fails.
                        dismissProgressDialog();
                        if (!MyApplication.getInstance().getWxApi().sendReq(req)) {
                            ToastUtils.showToast(context, getString(R.string.please_install_wx), Toast.LENGTH_SHORT);
                        }
                    }
                });
    }

    /**
     * Shares at once when MyApplication already holds a non-empty sale URL. Otherwise it fetches
     * user info directly through ApiClient on the IO scheduler and observes on the main thread, so
     * the toast, price label and dialog calls run on the main thread.
     */
    private void shareWithSaleUrl(int scene) {
        if (!TextUtils.isEmpty(MyApplication.getInstance().getUrl())) {
            shareImage(scene);
        } else {
            showProgressDialog();
            ApiClient.getInstance().getApiService().userInfo(new BaseBean())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<ResultData<UserInfoData>>() {
                                   @Override
                                   public void call(ResultData<UserInfoData> userInfoDataResultData) {
                                       dismissProgressDialog();
                                       // The share stops with a toast when the response, its data
                                       // or its sale URL is null or empty, so shareImage never
                                       // runs without a URL.
                                       if (userInfoDataResultData == null || userInfoDataResultData.getData() == null || TextUtils.isEmpty(userInfoDataResultData.getData().getSaleUrl())) {
                                           ToastUtils.showToast(context, "抱歉，您的分享链接为空！", Toast.LENGTH_SHORT);
                                       } else {
                                           // The URL is cached before sharing so the next share
                                           // skips this request, and the price is cached and shown
                                           // the same way onUserInfoLoaded does it.
                                           MyApplication.getInstance().setUrl(userInfoDataResultData.getData().getSaleUrl());
                                           if (!TextUtils.isEmpty(userInfoDataResultData.getData().getThreeMonthPrice())) {
                                               String threePrice = userInfoDataResultData.getData().getThreeMonthPrice();
                                               MemberPrice.threeMonthPrice = threePrice;
                                               threePriceTv.setText(getString(R.string.monthly_info, threePrice));
                                           }
                                           shareImage(scene);
                                           LogUtil.errorTagged("xkxx", "send friend card pic:  " + MyApplication.getInstance().getUrl());
                                       }
                                   }
                               },
                            new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    // Any failure only closes the dialog and shows the generic
                                    // network error; nothing is cached, so the next tap fetches
                                    // again.
                                    dismissProgressDialog();
                                    ToastUtils.showInternetError(context);
                                }
                            });
        }
    }


    /**
     * Holds the last record from onUserInfoLoaded and stays null until the first load, so the
     * avatar and favorites clicks do nothing before then.
     */
    private UserInfoData userInfo;

    /**
     * Both popups are built in initView: appShareView sends the bundled default picture, and
     * cardShareView sends the card built from the sale URL.
     */
    private ShareView appShareView;
    private ShareView cardShareView;
    @BindView(R.id.logout_ll)
    View logoutLl;

    /**
     * Handles clicks for every listed view; each case opens a screen, shows a popup or starts a
     * flow, and a return or break ends handling.
     */
    @OnClick({R.id.wx_bind_rl, R.id.favorite_ll, R.id.history_ll, R.id.about_us_rl, R.id.share_app_rl,
            R.id.face_iv, R.id.tobe_ambassador_link_tv, R.id.tobe_ambassador_tv, R.id.member_info_rl, R.id.member_temp_view,
            R.id.give_card_rl,R.id.remove_user_tv,R.id.logout_tv,R.id.about_member_rl})
    public void onClick(View v) {
        Intent i;
        switch (v.getId()) {
            case R.id.logout_tv:
                // For a visitor, onResume labels this button as login, so tapping it opens the
                // login switcher instead of the logout confirmation.
                if(UserSession.getLoginData().isVisitor()){
                    context.startActivity(SwitchLoginActivity.newIntent(context,true,false));
                    return;
                }
                DialogHelper.showConfirmDialog(context, getString(R.string.are_you_sure_logout), getString(R.string.sure), getString(R.string.cancel), true, new DialogHelper.ConfirmListener() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onConfirm() {
                        showProgressDialog();
                        // presenter.logout runs only after the confirm button; cancel does nothing
                        // and leaves the session as it is.
                        presenter.logout();
                    }
                },true);
                break;
            case R.id.remove_user_tv:
                DialogHelper.showConfirmDialog(context, getString(R.string.are_you_sure_remove), getString(R.string.sure), getString(R.string.cancel), true, new DialogHelper.ConfirmListener() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onConfirm() {
                        showProgressDialog();
                        presenter.logout();
                    }
                },true);
                break;
            case R.id.give_card_rl:
                // The popup is anchored below the title view; the actual share happens in
                // cardShareView's listener, which goes through shareWithSaleUrl.
                cardShareView.setAnchorBottom(titleTv).showInWindow();
                break;
            case R.id.member_info_rl:
            case R.id.member_temp_view:
                i = TobeMemberActivity.newIntent(context);
                context.startActivity(i);
                break;
            case R.id.tobe_ambassador_tv:
                String url = "https://mp.weixin.qq.com/s/zgxS0_2YJrjLBqLuRxqamA";
                i = WebViewActivity.createIntent(context, "加入推广大使", url, true);
                context.startActivity(i);
                break;
            case R.id.tobe_ambassador_link_tv:
                // A user who is not logged in is ignored silently, a visitor gets a notice dialog
                // whose listeners do nothing, and only full accounts reach AmbassadorActivity.
                if(!UserSession.isLoggedIn()){
                   return;
                }
                if(UserSession.getLoginData().isVisitor()){
                    DialogHelper.showConfirmDialog(context, "游客不能成为推广大使，请您用微信或手机号登录", "确定", "", false, new DialogHelper.ConfirmListener() {
                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onConfirm() {

                        }
                    },true);
                }else {
                    startActivity(AmbassadorActivity.newIntent(context));
                }
                break;
            case R.id.face_iv:
                if (userInfo == null) {
                    break;
                }
                // The edit screen receives the whole loaded record, not just an id.
                i = AddBabyActivity.newEditIntent(context, userInfo);
                context.startActivity(i);
                break;
            case R.id.about_member_rl:
                i = AboutMemberActivity.createIntent(context);
                context.startActivity(i);
                break;
            case R.id.about_us_rl:
                i = AboutUsActivity.createIntent(context);
                context.startActivity(i);
                break;
            case R.id.history_ll:
                i = HistoryActivity.createIntent(context);
                context.startActivity(i);
                break;
            case R.id.favorite_ll:
                if (userInfo == null) {
                    break;
                }
                // The favorites screen gets the count from the last load, which can be older than
                // the server's current value.
                i = FavoriteListActivity.createIntent(context, userInfo.getFavorite_count());
                context.startActivity(i);
                break;
            case R.id.share_app_rl:
                appShareView.setAnchorBottom(titleTv).showInWindow();
                break;
            case R.id.wx_bind_rl:
                // start WeChat binding only while the account is not bound yet
                String unbind = getString(R.string.unbind);
                // The label holds the unbind string only after onUserInfoLoaded saw a weixin_bind
                // value other than 1; while it shows the bound string, the click does nothing.
                if (unbind.equals(wxBindInfoTv.getText().toString())) {
                    sendWxAuthRequest();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver is registered in onCreate and removed in onDestroy, so it stays subscribed
        // for the whole fragment lifetime, not only while the fragment is resumed.
        IntentFilter intentFilter = new IntentFilter("com.wx.auth_brod_cast");
        LocalBroadcastManager.getInstance(context).registerReceiver(wxAuthReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(context).unregisterReceiver(wxAuthReceiver);
    }

    // the state of the WeChat authorization request this screen sent
    private String wxAuthState;

    /**
     * Receives the reply to sendWxAuthRequest as a local broadcast that carries wx_auth_code and
     * wx_auth_state extras.
     */
    private BroadcastReceiver wxAuthReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String authCode = intent.getStringExtra("wx_auth_code");
            // only the answer to this screen's own request is taken
            if (wxAuthState == null || !wxAuthState.equals(intent.getStringExtra("wx_auth_state"))) {
                return;
            }
            LogUtil.error("BroadcastReceiver WX_AUTH_CODE");
            // The dialog and presenter call are posted to a main-looper handler, so they run on
            // the main thread after onReceive has returned.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {

                    // binding requires an account with a mobile number
                    if (TextUtils.isEmpty(UserSession.getLoginData().getMobile())) {
                        return;
                    }
                    showProgressDialog();
                    // Trades the one-time code for an access token; success comes back through
                    // onWxAuthSuccess, which starts the bind.
                    presenter.requestWxAccessToken(MyApplication.getWxAppId(), MyApplication.getWxAppSecret(), authCode, "authorization_code");
                }
            });
        }
    };


    @Override
    public void onResume() {
        super.onResume();
        // Shows the cached three-month price first; the fresh load that follows overwrites it if
        // the server sends a new price.
        if (!TextUtils.isEmpty(MemberPrice.threeMonthPrice)) {
            threePriceTv.setText(getString(R.string.monthly_info, MemberPrice.threeMonthPrice));
        }
        // Reloads on every resume, so returning from the edit, binding or membership screens shows
        // current data.
        presenter.loadUserInfo();
        // Visitors get no WeChat bind row, the logout button reads as login, and the logout
        // container's layout weight becomes 2; full accounts get weight 1 back. The refresh
        // listener in initView repeats this block, so any change here needs the same change there.
        if(UserSession.getLoginData().isVisitor()){
            wxBindRl.setVisibility(View.GONE);
            wxBindView.setVisibility(View.GONE);
            logoutTv.setText(getResources().getText(R.string.login_account));
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) logoutLl.getLayoutParams();
            params.weight=2;
            logoutLl.setLayoutParams(params);
        }else {
            wxBindRl.setVisibility(View.VISIBLE);
            wxBindView.setVisibility(View.VISIBLE);
            logoutTv.setText(getResources().getText(R.string.logout));
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) logoutLl.getLayoutParams();
            params.weight=1;
            logoutLl.setLayoutParams(params);
        }
    }

    @Override
    public void onUserInfoLoaded(ResultData<UserInfoData> userInfoDataResultData) {
        // Stops both the dialog and the spinner, because the load may have come from onResume, a
        // pull-to-refresh or onRefreshResult.
        dismissProgressDialog();
        swipeRefreshLayout.setRefreshing(false);
        userInfo = userInfoDataResultData.getData();

        // cache the three-month price from user info
        if (!TextUtils.isEmpty(userInfo.getThreeMonthPrice())) {
            String threePrice = userInfo.getThreeMonthPrice();
            MemberPrice.threeMonthPrice = threePrice;
            threePriceTv.setText(getString(R.string.monthly_info, threePrice));
        }
        // store sale url
        MyApplication.getInstance().setUrl(userInfo.getSaleUrl());
        LogUtil.errorTagged("xkx", "user sale url: " + MyApplication.getInstance().getUrl());
        LogUtil.errorTagged("xkx", "user sale id: " + MyApplication.getInstance().getSid());
        ImageLoader.loadBitmapWithPlaceholder(context, userInfo.getChild_face(), faceIv,
                R.drawable.icon_default_pic);
        memberDescTv.setText(userInfo.getMember_desc());
        nameTv.setText(userInfo.getChild_nike_name());
        // Prefixing "" turns the counts into strings, so setText receives them as text.
        favoriteCountTv.setText("" + userInfo.getFavorite_count());
        readCountTv.setText("" + userInfo.getRead_count());
        // Only the value 1 counts as bound; any other value shows the unbind label, which
        // re-enables the bind click.
        if (userInfo.getWeixin_bind() == 1) {
            wxBindInfoTv.setText(getString(R.string.binded));
            wxBindInfoTv.setBackgroundResource(R.drawable.binded_bg);
        } else {
            wxBindInfoTv.setText(getString(R.string.unbind));
            wxBindInfoTv.setBackgroundResource(R.drawable.unbind_bg);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user;
    }

    @Override
    public void onReloginRequired(ResultData resultData) {
        dismissProgressDialog();
        // The stored session is cleared before the login screen opens, and the host activity is
        // finished when the context is one, leaving login in front.
        UserSession.onLogout();
        startActivity(SwitchLoginActivity.newIntent(context, false, false));
        ToastUtils.showToastRes(context, R.string.please_relogin, Toast.LENGTH_SHORT);
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    @Override
    public void onWxAuthSuccess(WXOauthData wxOauthData) {
        // Second step of binding: the token data goes straight to bindWx, and the dialog is closed
        // here rather than after the bind finishes.
        dismissProgressDialog();
        presenter.bindWx(wxOauthData);
    }

    @Override
    public void onRefreshResult(ResultData resultData) {
        // Reloads user info after the presenter reports a completed action, so the bind badge and
        // other fields show the new state; onUserInfoLoaded or an error callback closes the dialog
        // opened here.
        showProgressDialog();
        presenter.loadUserInfo();
    }

    @Override
    public void onResultError(ResultData resultData) {
        dismissProgressDialog();
        swipeRefreshLayout.setRefreshing(false);
        // A non-empty server message is shown as it is; an empty one falls back to the generic
        // network-error toast.
        if (!TextUtils.isEmpty(resultData.getMsg())) {
            ToastUtils.showToast(context, resultData.getMsg(), Toast.LENGTH_SHORT);
        } else {
            ToastUtils.showInternetError(context);
        }
    }

    @Override
    public void onRequestError(Throwable e) {
        dismissProgressDialog();
        swipeRefreshLayout.setRefreshing(false);
        ToastUtils.showInternetError(context);
    }

    @Override
    protected void onPreInit() {
        super.onPreInit();
        // Every handler here dereferences presenter, so it is created in this early setup hook
        // with this fragment as its view.
        presenter = new UserPresenter(this, context);
    }

    /**
     * Builds both share popups so that a touch outside closes them, and sets the pull-to-refresh
     * handler and its spinner colours.
     */
    @Override
    protected void initView(View view) {
        (appShareView = new ShareView(context)).setOutsideTouchable(true).setListener(this);

        (cardShareView = new ShareView(context)).setOutsideTouchable(true).setListener(new ShareView.OnShareActionListener() {
            @Override
            public void onWechatFriendClick() {
                shareWithSaleUrl(SendMessageToWX.Req.WXSceneSession);
            }

            @Override
            public void onWechatZoneClick() {
                shareWithSaleUrl(SendMessageToWX.Req.WXSceneTimeline);
            }

            @Override
            public void onDismiss(ShareView shareView) {

            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull only reloads; the spinner is stopped by onUserInfoLoaded or by one of the
                // error callbacks.
                presenter.loadUserInfo();
                if(UserSession.getLoginData().isVisitor()){
                    wxBindRl.setVisibility(View.GONE);
                    wxBindView.setVisibility(View.GONE);
                    logoutTv.setText(getResources().getText(R.string.login_account));
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) logoutLl.getLayoutParams();
                    params.weight=2;
                    logoutLl.setLayoutParams(params);
                }else {
                    wxBindRl.setVisibility(View.VISIBLE);
                    wxBindView.setVisibility(View.VISIBLE);
                    logoutTv.setText(getResources().getText(R.string.logout));
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) logoutLl.getLayoutParams();
                    params.weight=1;
                    logoutLl.setLayoutParams(params);
                }
            }
        });
        swipeRefreshLayout.setColorSchemeResources(R.color.green_start_half,
                R.color.green_end_half,
                R.color.green_start,
                R.color.green_end);
    }

    @Override
    protected void initData() {

    }

    /**
     * Shares the bundled pic_share_app drawable with no network step and no dialog. The full
     * bitmap goes into the image object, and a copy passed to BitmapUtils.compressToMaxSize with a
     * limit of 64 × 1024 = 65536 bytes becomes the thumbnail.
     */
    private void shareDefaultImage(int scene) {
        Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable
                .pic_share_app);
        int newWidth = bmp.getWidth();
        int newHeight = bmp.getHeight();
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, newWidth, newHeight, true);
        byte[] imageBytes = BitmapUtils.compressToMaxSize(thumbBmp, 64L * 1024, false);
        WXImageObject imageObject = new WXImageObject(bmp);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObject;
        // bmp is recycled only after both thumbBmp and the image object have been built from it.
        bmp.recycle();
        msg.thumbData = imageBytes;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = createTransactionId("img");
        req.message = msg;
        req.scene = scene;
        if (!MyApplication.getInstance().getWxApi().sendReq(req)) {
            ToastUtils.showToast(context, "请安装微信！", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onWechatFriendClick() {
        // appShareView's chat button uses the session scene, and its timeline button below uses
        // the timeline scene; both send the same default picture.
        shareDefaultImage(SendMessageToWX.Req.WXSceneSession);
    }

    @Override
    public void onWechatZoneClick() {
        shareDefaultImage(SendMessageToWX.Req.WXSceneTimeline);
    }

    @Override
    public void onDismiss(ShareView shareView) {

    }
}
