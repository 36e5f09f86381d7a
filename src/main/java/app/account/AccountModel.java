/*
 * Holds the network calls behind the baby info screen and hands each answer to the matching
 * callback of the view it was built with. Every method follows the same path: build a request
 * bean, call the shared API service on the IO scheduler, and deliver on the Android main thread.
 * Success goes to a per-request callback and any failure to the common onError. The view field
 * comes from BaseModel, and every callback checks it for null first, so answers that arrive when
 * it is null are dropped. Each method returns its Subscription, which the caller can unsubscribe
 * to stop delivery.
 */
package app.account;

import android.text.TextUtils;

import com.obnedex.pbk.bean.AddBabyBean;
import com.obnedex.pbk.bean.LogoutBean;
import com.obnedex.pbk.bean.SendSmsCodeBean;
import com.obnedex.pbk.data.WebSliderData;
import com.obnedex.pbk.utils.UserSession;

import java.io.File;

import model.BaseContract;
import model.BaseModel;
import net.ellazo.ApiClient;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Model for the baby info screen: adding a child, binding a phone with the child's info, logout,
 * the SMS code and the picture upload.
 */
public class AccountModel extends BaseModel<BaseContract.AccountContract> {

    public AccountModel(BaseContract.AccountContract view) {
        super(view);
    }

    /**
     * Adds the child of the logged-in user; the answer arrives in onChildAdded.
     */
    public Subscription addBaby(AddBabyBean bean) {
        return ApiClient.getInstance().getApiService()
                .addChild(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        data -> {
                            if (view != null) {
                                view.onChildAdded(data);
                            }
                        },
                        throwable -> {
                            if (view != null) {
                                view.onError(throwable);
                            }
                        }
                );
    }

    /**
     * Binds the phone and saves the child in one request; the new login data arrives in onLogin.
     */
    public Subscription requestAddBaby(AddBabyBean bean) {
        return ApiClient.getInstance().getApiService()
                .bindWx(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        data -> {
                            if (view != null) {
                                view.onLogin(data);
                            }
                        },
                        throwable -> {
                            if (view != null) {
                                view.onError(throwable);
                            }
                        }
                );
    }

    /**
     * Logs out with the session token; the answer arrives in onLogout.
     */
    public Subscription logout() {
        // TextUtils.isEmpty is true for both null and "", so a missing token is sent as an empty
        // string, never as null. The token getter is read twice: once for the check and once for
        // the value.
        return ApiClient.getInstance().getApiService()
                .logout(new LogoutBean(!TextUtils.isEmpty(UserSession.getToken2()) ? UserSession.getToken2() : ""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        data -> {
                            if (view != null) {
                                view.onLogout(data);
                            }
                        },
                        throwable -> {
                            if (view != null) {
                                view.onError(throwable);
                            }
                        }
                );
    }

    /**
     * Sends the SMS code to mobile, with the slider check's token, session id and signature.
     */
    public Subscription sendSmsCode(String mobile, WebSliderData webSliderData) {
        // webSliderData must not be null. Its three fields are read here before any request
        // starts, so a null throws straight to the caller instead of reaching onError.
        SendSmsCodeBean bean = new SendSmsCodeBean(
                mobile, webSliderData.getNc_token(), webSliderData.getCsessionid(), webSliderData.getSig()
        );
        return ApiClient.getInstance().getApiService()
                .sendSmsCode(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        data -> {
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

    /**
     * Uploads the picture at path as the multipart part "file"; its URL arrives in onUploadPic.
     */
    public Subscription uploadPic(String path) {
        // Only a File handle is made here, and nothing checks that path exists at this point.
        File file = new File(path);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(MediaType.parse("image/*"), file));
        return ApiClient.getInstance().getApiService()
                .uploadPic(part)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        data -> {
                            if (view != null) {
                                view.onUploadPic(data);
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
