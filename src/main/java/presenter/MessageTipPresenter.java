/*
 * Requests message tip data for a last id through MessageTipModel and reports the reply to the
 * main view.
 */
package presenter;

import android.content.Context;

import com.obnedex.pbk.data.MessageTipData;
import com.obnedex.pbk.data.ResultData;
import model.BaseContract;
import model.MessageTipModel;
import view.BaseView;

public class MessageTipPresenter extends BasePresenter<BaseView.MainView, MessageTipModel> implements BaseContract.MessageTipContract {

    public MessageTipPresenter(BaseView.MainView view, Context context) {
        super(view, context);
        model = new MessageTipModel(this);
    }

    public void loadMessageTip(String lastId){
        // The call is ignored after detach, when the model is null.
        if (model == null)
            return;
        // A new tip request cancels one that is still pending.
        replaceSubscription(model.loadMessageTip(lastId));
    }

    @Override
    public void onError(Throwable e) {
        // Errors pass through without the ret check.
        view.onError(e);
    }

    @Override
    public void onMessageTip(ResultData<MessageTipData> data) {
        // Success needs ret "1" and a non-null payload; otherwise onResultError gets the result,
        // possibly null.
        if (data != null && "1".equals(data.getRet()) && data.getData() != null) {
            view.onMessageTipLoaded(data);
        } else
            view.onResultError(data);
    }
}
