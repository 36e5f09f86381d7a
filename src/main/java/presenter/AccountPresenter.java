/*
 * Starts account requests through AccountModel and routes each reply to the matching view
 * callback. The requests cover adding a child, logout, sending an SMS code and uploading a
 * picture. Each request replaces the previous one, which is unsubscribed if it is still running.
 * Once detach has cleared the model, the request methods do nothing.
 */
package presenter;

import android.content.Context;

import com.obnedex.pbk.bean.AddBabyBean;
import com.obnedex.pbk.data.LoginData;
import com.obnedex.pbk.data.ResultData;
import com.obnedex.pbk.data.SendSmsCodeData;
import com.obnedex.pbk.data.UploadPicData;
import com.obnedex.pbk.data.WebSliderData;
import app.account.AccountModel;
import model.BaseContract;
import view.BaseView;

/**
 * Account screen presenter. A ret value of "1" counts as success; anything else, including a null
 * result, goes to onResult.
 */
public class AccountPresenter extends BasePresenter<BaseView.AccountView, AccountModel> implements BaseContract.AccountContract {

    public AccountPresenter(BaseView.AccountView view, Context context) {
        super(view, context);
        // The model gets this presenter as the target of its reply callbacks.
        model = new AccountModel(this);
    }

    public void addBaby(AddBabyBean bean){
        // The model is null after detach, so a call made after teardown is ignored. The same guard
        // precedes each request below.
        if (model == null)
            return;
        replaceSubscription(model.addBaby(bean));
    }

    public void requestAddBaby(AddBabyBean bean){
        if (model == null)
            return;
        // requestAddBaby and addBaby call different model methods but share the single replaced
        // subscription, so either one cancels the other.
        replaceSubscription(model.requestAddBaby(bean));
    }

    public void logout(){
        if (model == null)
            return;
        replaceSubscription(model.logout());
    }

    public void sendSmsCode(String mobile, WebSliderData webSliderData) {
        if (model == null)
            return;
        replaceSubscription(model.sendSmsCode(mobile, webSliderData));
    }

    public void uploadPic(String path) {
        if (model == null)
            return;
        replaceSubscription(model.uploadPic(path));
    }

    @Override
    public void onSendSmsCode(ResultData<SendSmsCodeData> data) {
        if (data != null && "1".equals(data.getRet())) {
            view.onSmsCodeSent(data);
        } else
            view.onResult(data);
    }

    @Override
    public void onChildAdded(ResultData data) {
        // Unlike the other replies here, a child-added reply also needs a non-null payload.
        if (data != null && "1".equals(data.getRet())
                && data.getData() != null) {
            view.onChildAdded(data);
        } else {
            view.onResult(data);
        }
    }

    @Override
    public void onLogin(ResultData<LoginData> data) {
        if (data != null && "1".equals(data.getRet())) {
            // A successful login reply is handed to onBabySaved.
            view.onBabySaved(data);
        } else
            view.onResult(data);
    }

    @Override
    public void onUploadPic(ResultData<UploadPicData> data) {
        if (data != null && "1".equals(data.getRet())) {
            view.onPicUploaded(data);
        } else
            view.onResult(data);
    }

    @Override
    public void onLogout(ResultData data) {
        if (data != null && "1".equals(data.getRet())) {
            view.onLogoutSuccess(data);
        } else
            view.onResult(data);
    }

    @Override
    public void onError(Throwable e) {
        // Thrown errors skip the ret check and go straight to the view.
        view.onError(e);
    }
}
