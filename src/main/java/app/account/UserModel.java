/*
 * Holds the user-centre requests for a UserContract view: fetching the profile, exchanging a
 * WeChat authorization code for OAuth data, binding that WeChat account to the logged-in phone
 * number, and logging out. Each method builds its request body and runs the call on the RxJava io
 * scheduler, then switches to the Android main thread. It passes the result or throwable to the
 * view unless the view is null, and returns a Subscription for the caller to cancel.
 * fetchWxAccessToken yields the WXOauthData type that bindWeChat takes, and bindWeChat and logout
 * both read the current UserSession.
 */
package app.account;

import android.text.TextUtils;

import config.AppConfig;

import com.obnedex.pbk.MyApplication;
import com.obnedex.pbk.bean.BaseBean;
import com.obnedex.pbk.bean.BindWXBean;
import com.obnedex.pbk.bean.LogoutBean;
import com.obnedex.pbk.data.ResultData;
import com.obnedex.pbk.data.UserInfoData;
import com.obnedex.pbk.data.WXOauthData;
import com.obnedex.pbk.utils.LogUtil;
import com.obnedex.pbk.utils.UserSession;

import model.BaseContract;
import model.BaseModel;
import net.ellazo.ApiClient;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 用户中心的Model
 */
public class UserModel extends BaseModel<BaseContract.UserContract> {
    public UserModel(BaseContract.UserContract view) {
        super(view);
    }

    public Subscription loadUserInfo(){
        // The body is a plain BaseBean with no fields of its own. Unlike fetchWxAccessToken,
        // neither outcome is logged here.
        return ApiClient.getInstance().getApiService()
                .userInfo(new BaseBean())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResultData<UserInfoData>>() {
                    @Override
                    public void call(ResultData<UserInfoData> userInfoDataResultData) {
                        if(view!=null){
                            view.onUserInfo(userInfoDataResultData);
                        }
                    }
                },new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (view != null) {
                            view.onError(throwable);
                        }
                    }
                });
    }

    /**
     * 使用微信的授权码code去获取access_token等参数
     * @param appid 微信的appId
     * @param secrete 微信的密钥
     * @param code 微信的授权码
     * @param grant_type 模式
     * @return 对应的结果
     */
    public Subscription fetchWxAccessToken(String appid, String secrete, String code, String grant_type){
        // The call goes to AppConfig.wxApiBaseUrl instead of the default API host. It sends the
        // app id and secret from MyApplication, the caller's code and the grant type
        // "authorization_code".
        return ApiClient.getInstance().getApiServiceForUrl(AppConfig.wxApiBaseUrl)
                .accessToken(MyApplication.getWxAppId(), MyApplication.getWxAppSecret(),code,"authorization_code")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<WXOauthData>() {
                    @Override
                    public void call(WXOauthData wxOauthData) {
                        if (view != null) {
                            view.onWxAccessToken(wxOauthData);
                        }
                        LogUtil.error("wxAccessToken received");
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (view != null) {
                            view.onError(throwable);
                        }
                        LogUtil.error("wxAccessToken error: " + throwable.getMessage());
                    }
                });
    }

    /**
     * 请求绑定微信
     *
     * @param data 需要告诉后台的授权信息
     * @return 返回结果信息
     */
    public Subscription bindWeChat(WXOauthData data){
        // Besides the three OAuth fields, the body carries the logged-in user's mobile.
        // UserSession.getLoginData() must return non-null login data, because it is read while the
        // request is built, before subscribing.
        return ApiClient.getInstance().getApiService()
                .bindWxPhone(new BindWXBean(data.getAccess_token(),data.getOpenid(),data.getUnionid(),UserSession.getLoginData().getMobile()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResultData>() {
                    @Override
                    public void call(ResultData resultData) {
                        if(view!=null){
                            view.onBindWeChat(resultData);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if(view!=null){
                            view.onError(throwable);
                        }
                    }
                });
    }

    /**
     * 登出
     * @return 操作结果
     */
    public Subscription logout(){
        // TextUtils.isEmpty treats null and "" alike, so a missing token2 is sent as "" rather
        // than null. A token2 of "abc" is sent as "abc".
        return ApiClient.getInstance().getApiService()
                .logout(new LogoutBean(!TextUtils.isEmpty(UserSession.getToken2())?UserSession.getToken2():""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResultData>() {
                    @Override
                    public void call(ResultData resultData) {
                        if(view!=null){
                            view.onLogout(resultData);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if(view!=null){
                            view.onError(throwable);
                        }
                    }
                });
    }
}
