/*
 * Requests a verification code for a mobile number through the API service and passes the outcome
 * to the view held by BaseModel. The request runs on the RxJava io scheduler, and both callbacks
 * run on the Android main thread, so the view is only touched from the UI thread. Each callback
 * checks view for null before using it.
 */
package app.account;

import com.obnedex.pbk.MyApplication;
import com.obnedex.pbk.bean.YCodeBean;
import com.obnedex.pbk.data.ResultData;
import com.obnedex.pbk.data.YCodeData;
import com.obnedex.pbk.utils.LogUtil;

import model.BaseContract;
import model.BaseModel;
import net.ellazo.ApiClient;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Verify Presenter.
 */
public class VerifyCodePresenter extends BaseModel<BaseContract.VerifyCodeView> {
    public VerifyCodePresenter(BaseContract.VerifyCodeView view) {
        super(view);
    }

    /**
     * 发送验证码
     *
     * @param mobile 手机号码
     * @return 发送结果
     */
    public Subscription sendVerifyCode(String mobile) {
        // The returned Subscription is not stored here, so cancelling the request is up to the
        // caller. The YCodeBean pairs the mobile number with the application's current sid.
        return ApiClient.getInstance().getApiService()
                .validateCodeY(new YCodeBean((mobile), MyApplication.getInstance().getSid()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResultData<YCodeData>>() {
                    @Override
                    public void call(ResultData<YCodeData> stringResultData) {
                        if (view != null) {
                            view.onVerifyCode(stringResultData);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Failures are logged and then forwarded to view.onError. A throwable with
                        // no message is logged as "throwable: null".
                        LogUtil.error("throwable: " + throwable.getMessage());
                        if (view != null) {
                            view.onError(throwable);
                        }
                    }
                });
    }
}
