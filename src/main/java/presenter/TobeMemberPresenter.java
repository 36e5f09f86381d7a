/*
 * Requests the membership price list through MemberPriceModel and sends the reply to the view's
 * success, refusal or error callback.
 */
package presenter;

import android.content.Context;

import com.obnedex.pbk.data.MemberPriceData;
import com.obnedex.pbk.data.ResultData;
import model.BaseContract;
import app.account.MemberPriceModel;
import view.BaseView;

/**
 * Membership price presenter, backed by MemberPriceModel as its model.
 */
public class TobeMemberPresenter extends BasePresenter<BaseView.TobeMemberView, MemberPriceModel> implements BaseContract.MemberPriceContract {

    public TobeMemberPresenter(BaseView.TobeMemberView view, Context context) {
        super(view, context);
        model = new MemberPriceModel(this);
    }

    public void loadMemberPrices() {
        if (model == null)
            return;
        // Does nothing if model is null; otherwise the Subscription goes to replaceSubscription,
        // as in the other single-request presenters.
        replaceSubscription(model.loadMemberPrice());
    }

    @Override
    public void onMemberPrice(ResultData<MemberPriceData> data) {
        // Success needs ret "1" and a non-null payload; otherwise onRequestError gets the result,
        // possibly null.
        if (data != null && "1".equals(data.getRet()) && data.getData() != null) {
            view.onPriceListLoaded(data);
        } else
            view.onRequestError(data);
    }

    @Override
    public void onError(Throwable e) {
        // Transport errors go to onLoadError, kept apart from onRequestError, which receives
        // refused or empty replies.
        view.onLoadError(e);
    }
}
