/*
 * Drives the WeChat and visitor login requests through SwitchLoginModel and routes each reply to
 * the view. The WeChat path takes two calls: requestWxOauth yields a token through
 * onWxAuthSuccess, then the caller passes that data to wxLogin. Only ret "1" counts as success,
 * and every failure, transport errors included, ends in onLoginError.
 */
package presenter;

import android.content.Context;

import com.obnedex.pbk.data.LoginData;
import com.obnedex.pbk.data.ResultData;
import com.obnedex.pbk.data.WXOauthData;
import model.BaseContract;
import app.account.SwitchLoginModel;
import view.BaseView;

/**
 * Login choice presenter (WeChat or visitor), backed by SwitchLoginModel as its model. All requests
 * share one subscription.
 */
public class SwitchLoginPresenter extends BasePresenter<BaseView.SwitchLoginView, SwitchLoginModel> implements BaseContract.SwitchLoginContract {

    public SwitchLoginPresenter(BaseView.SwitchLoginView view, Context context) {
        super(view, context);
        model = new SwitchLoginModel(this);
    }

    public void requestWxOauth(String appId, String secret, String code, String grantType) {
        if (model == null)
            return;
        // Exchanges the WeChat auth code for an access token; it arrives in onWxAccessToken.
        replaceSubscription(model.requestWxAccessToken(appId, secret, code, grantType));
    }

    public void visitorLogin(String openId) {
        if (model == null)
            return;
        replaceSubscription(model.visitorLogin(openId));
    }

    public void wxLogin(WXOauthData data) {
        if (model == null)
            return;
        replaceSubscription(model.validateWeChat(data));
    }

    @Override
    public void onWxAccessToken(WXOauthData data) {
        // The token data is forwarded without any check, so a null or incomplete token reaches the
        // view as is.
        view.onWxAuthSuccess(data);
    }

    @Override
    public void onValidate(ResultData<LoginData> data) {
        // Only ret is checked, so a null payload with ret "1" still goes to onWxLoginResult.
        if (data != null && "1".equals(data.getRet())) {
            view.onWxLoginResult(data);
        } else
            view.onLoginError(data);
    }

    @Override
    public void onVisitorLogin(ResultData<LoginData> data) {
        // Same rule and same failure callback as onValidate, so the view cannot tell a failed
        // visitor login from a failed WeChat one.
        if (data != null && "1".equals(data.getRet())) {
            view.onVisitorLoginSuccess(data);
        } else
            view.onLoginError(data);
    }

    @Override
    public void onError(Throwable e) {
        // The view has no error callback of its own: a null result shows the network error.
        view.onLoginError(null);
    }
}
