package presenter;

import android.content.Context;

import com.obnedex.pbk.data.LoginData;
import com.obnedex.pbk.data.ResultData;
import com.obnedex.pbk.data.SendSmsCodeData;
import com.obnedex.pbk.data.WebSliderData;
import model.BaseContract;
import model.LoginModel;
import view.BaseView;

/**
 * Login presenter. Login and the SMS code request share one subscription, so either one cancels
 * the other.
 */
public class LoginPresenter  extends BasePresenter<BaseView.LoginView, LoginModel> implements BaseContract.LoginContract {

    public LoginPresenter(BaseView.LoginView view, Context context) {
        super(view, context);
        model = new LoginModel(this);
    }

    public void login(String phone, String smsCode){
        if (model == null)
            return;
        replaceSubscription(model.login(phone, smsCode));
    }

    public void sendSmsCode(String mobile, WebSliderData data){
        if (model == null)
            return;
        // The mobile and data go to the model's sendSmsCode, whose reply arrives in onSendSmsCode.
        replaceSubscription(model.sendSmsCode(mobile, data));
    }

    @Override
    public void onSendSmsCode(ResultData<SendSmsCodeData> data) {
        // Only ret is checked; a null result goes to onResultError.
        if (data != null && "1".equals(data.getRet())) {
            view.onSmsCodeSent(data);
        } else
            view.onResultError(data);
    }

    @Override
    public void onLoginResult(ResultData<LoginData> data) {
        // A null result or a ret other than "1" is reported through onResultError.
        if (data != null && "1".equals(data.getRet())) {
            view.onLoginSuccess(data);
        } else
            view.onResultError(data);
    }

    @Override
    public void onError(Throwable e) {
        view.onError(e);
    }

}
