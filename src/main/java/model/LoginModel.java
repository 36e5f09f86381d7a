/*
 * Wraps the two login requests: sendSmsCode posts the mobile number with the slider check values,
 * and login posts the mobile number with the received code. Each returns its Subscription and
 * reports back through its own contract callback, and both share onError. Nothing here enforces
 * the order, so login can be called without a prior sendSmsCode.
 */
package model;

import com.obnedex.pbk.bean.LoginBean;
import com.obnedex.pbk.bean.SendSmsCodeBean;
import com.obnedex.pbk.data.WebSliderData;

import net.ellazo.ApiClient;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Model for SMS login: it sends a verification code, then logs in with the mobile number and
 * that code.
 */
public class LoginModel extends BaseModel<BaseContract.LoginContract> {

    public LoginModel(BaseContract.LoginContract view) {
        super(view);
    }

    /**
     * mobile and smsCode are passed unchanged. The server's answer arrives in onLoginResult on the
     * main thread.
     */
    public Subscription login(String mobile, String smsCode) {
        return ApiClient.getInstance().getApiService()
                .login(new LoginBean(mobile, smsCode))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        data -> {
                            if (view != null) {
                                view.onLoginResult(data);
                            }
                        },
                        throwable -> {
                            // A failed login and a failed code request both land in onError, so
                            // the contract cannot tell them apart by callback.
                            if (view != null) {
                                view.onError(throwable);
                            }
                        }
                );
    }

    /**
     * webSliderData must not be null. Its token, session id and signature are read on the calling
     * thread, so a null throws before any request is made.
     */
    public Subscription sendSmsCode(String mobile, WebSliderData webSliderData) {
        SendSmsCodeBean bean = new SendSmsCodeBean(
                mobile, webSliderData.getNc_token(), webSliderData.getCsessionid(), webSliderData.getSig()
        );
        // Each call sends a new code request even if an earlier one is still pending, so the
        // caller must keep the Subscriptions to cancel them.
        return ApiClient.getInstance().getApiService()
                .sendSmsCode(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        data -> {
                            // The server's answer goes to onSendSmsCode unchanged; whether a code
                            // was actually sent is decided by the contract.
                            if (view != null) {
                                view.onSendSmsCode(data);
                            }
                        },
                        throwable -> {
                            if (view != null) {
                                view.onError(throwable);
                            }
                        }
                );
    }
}
