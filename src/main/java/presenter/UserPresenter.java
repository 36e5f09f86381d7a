/*
 * Sends the user center requests (user info, logout, WeChat token and WeChat binding) through
 * UserModel and routes each reply to the view. Binding takes two steps: requestWxAccessToken
 * reports the token through onWxAuthSuccess, then the caller passes it to bindWx. Transport errors
 * from any request share onRequestError.
 */
package presenter;

import android.content.Context;

import com.obnedex.pbk.data.ResultData;
import com.obnedex.pbk.data.UserInfoData;
import com.obnedex.pbk.data.WXOauthData;
import model.BaseContract;
import app.account.UserModel;
import view.BaseView;

/**
 * User center presenter, backed by app.account.UserModel as its model. The requests are
 * independent, so each is added to the composite and none cancels another.
 */
public class UserPresenter extends BasePresenter<BaseView.UserView, UserModel> implements BaseContract.UserContract {

    public UserPresenter(BaseView.UserView view, Context context) {
        super(view, context);
        model = new UserModel(this);
    }

    public void loadUserInfo() {
        if (model == null)
            return;
        addSubscription(model.loadUserInfo());
    }

    public void logout() {
        if (model == null)
            return;
        addSubscription(model.logout());
    }

    public void requestWxAccessToken(String appId, String secret, String code, String grantType) {
        if (model == null)
            return;
        addSubscription(model.fetchWxAccessToken(appId, secret, code, grantType));
    }

    public void bindWx(WXOauthData data) {
        if (model == null)
            return;
        addSubscription(model.bindWeChat(data));
    }

    @Override
    public void onUserInfo(ResultData<UserInfoData> data) {
        // Success needs ret "1" and a non-null payload; otherwise onResultError gets the result,
        // possibly null.
        if (data != null && "1".equals(data.getRet()) && data.getData() != null) {
            view.onUserInfoLoaded(data);
        } else
            view.onResultError(data);
    }

    @Override
    public void onWxAccessToken(WXOauthData data) {
        // The token data is passed through without checks.
        view.onWxAuthSuccess(data);
    }

    /**
     * Binding and logout are judged by ret alone, so a reply with ret "1" and no payload still
     * counts as success.
     */
    @Override
    public void onBindWeChat(ResultData data) {
        if (data != null && "1".equals(data.getRet())) {
            view.onRefreshResult(data);
        } else
            view.onResultError(data);
    }

    @Override
    public void onLogout(ResultData data) {
        if (data != null && "1".equals(data.getRet())) {
            // A successful logout is reported as onReloginRequired, which tells the view to sign
            // in again.
            view.onReloginRequired(data);
        } else
            view.onResultError(data);
    }

    @Override
    public void onError(Throwable e) {
        view.onRequestError(e);
    }
}
