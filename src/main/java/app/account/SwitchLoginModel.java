/*
 * Sends three login requests through ApiClient and hands each answer to the SwitchLoginContract
 * view: a visitor login keyed by an id, a server check of WeChat OAuth data, and the exchange of a
 * WeChat authorization code for OAuth data. Every method builds its request body, runs the call on
 * the RxJava io scheduler, delivers the outcome on the Android main thread and returns the
 * Subscription so the caller can cancel it. The WXOauthData that requestWxAccessToken passes to
 * onWxAccessToken is the same type validateWeChat takes. Failures of all three go to the view's
 * single onError.
 */
package app.account;

import config.AppConfig;

import com.obnedex.pbk.MyApplication;
import com.obnedex.pbk.bean.ValidateBean;
import com.obnedex.pbk.bean.VisitorBean;
import com.obnedex.pbk.data.LoginData;
import com.obnedex.pbk.data.ResultData;
import com.obnedex.pbk.data.WXOauthData;
import com.obnedex.pbk.utils.LogUtil;

import model.BaseContract;
import model.BaseModel;
import net.ellazo.ApiClient;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SwitchLoginModel extends BaseModel<BaseContract.SwitchLoginContract> {
    public SwitchLoginModel(BaseContract.SwitchLoginContract view) {
        super(view);
    }

    /**
     * 游客登录
     */
    public Subscription visitorLogin(String openId) {
        // Only the openId goes into the body; any ResultData reply, whatever its ret code, reaches
        // onVisitorLogin, and any error the observable emits reaches the second action instead.
        return ApiClient.getInstance().getApiService()
                .visitorLogin(new VisitorBean(openId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResultData<LoginData>>() {
                    @Override
                    public void call(ResultData<LoginData> loginDataResultData) {
                        if (view != null) {
                            view.onVisitorLogin(loginDataResultData);
                            // Unlike the other two methods here, the success log runs only when
                            // the view is present.
                            LogUtil.error("visitorLogin received");
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (view != null) {
                            view.onError(throwable);
                        }
                        LogUtil.error("visitorLogin error: " + throwable.getMessage());
                    }
                });
    }

    /**
     * 验证微信授权信息是否正确
     * @param data 微信返回的授权信息
     * @return 二次验证的结果
     */
    public Subscription validateWeChat(WXOauthData data){
        // data must be non-null: its token, openid and unionid are read while the request is
        // built, before subscribing, so a null throws NullPointerException on the calling thread.
        return ApiClient.getInstance().getApiService()
                .validateWx(new ValidateBean(data.getAccess_token(),data.getOpenid(),data.getUnionid()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResultData<LoginData>>() {
                    @Override
                    public void call(ResultData<LoginData> loginDataResultData) {
                        if(view != null){
                            view.onValidate(loginDataResultData);
                        }
                        LogUtil.error("validate received");
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (view != null) {
                            view.onError(throwable);
                        }
                        LogUtil.error("validate error: " + throwable.getMessage());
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
    public Subscription requestWxAccessToken(String appid,String secrete,String code,String grant_type){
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
}
