/*
 * Sends a Y code through the sendVerifyCode method of VerifyCodePresenter and maps the reply onto
 * the view's exchange callbacks.
 */
package presenter;

import android.content.Context;

import com.obnedex.pbk.data.ResultData;
import com.obnedex.pbk.data.YCodeData;
import model.BaseContract;
import app.account.VerifyCodePresenter;
import view.BaseView;

/**
 * Y code exchange presenter, backed by VerifyCodePresenter as its model.
 */
public class YCodePresenter extends BasePresenter<BaseView.YCodeView, VerifyCodePresenter> implements BaseContract.VerifyCodeView {

    public YCodePresenter(BaseView.YCodeView view, Context context) {
        super(view, context);
        // The model is given this presenter, so its reply comes back through onVerifyCode below.
        model = new VerifyCodePresenter(this);
    }

    public void validateCodeY(String code) {
        if (model == null)
            return;
        // The model's sendVerifyCode sends the Y code; its reply arrives in onVerifyCode.
        replaceSubscription(model.sendVerifyCode(code));
    }

    @Override
    public void onVerifyCode(ResultData<YCodeData> data) {
        // Success needs ret "1" and a non-null payload; otherwise onRequestException gets the
        // result, possibly null.
        if (data != null && "1".equals(data.getRet()) && data.getData() != null) {
            view.onExchangeSuccess(data);
        } else
            view.onRequestException(data);
    }

    @Override
    public void onError(Throwable e) {
        // Transport errors go to onExchangeFailure, while refused or empty replies go to
        // onRequestException, so the view has two distinct failure paths.
        view.onExchangeFailure(e);
    }
}
