/*
 * Loads progress data and share info through ShareModel and sends each to its own view callback.
 * Failures go to onRequestFailed and errors to onRequestError. Both loads share one replaceable
 * subscription.
 */
package presenter;

import android.content.Context;

import com.obnedex.pbk.data.ProcessData;
import com.obnedex.pbk.data.ResultData;
import com.obnedex.pbk.data.ShareData;
import model.BaseContract;
import model.ShareModel;
import view.BaseView;

public class ShareProcessPresenter extends BasePresenter<BaseView.ShareProcessView, ShareModel> implements BaseContract.ShareProcessContract {

    public ShareProcessPresenter(BaseView.ShareProcessView view, Context context) {
        super(view, context);
        model = new ShareModel(this);
    }

    @Override
    public void onProcess(ResultData<ProcessData> data) {
        // Success needs ret "1" and a non-null payload; otherwise onRequestFailed gets the result,
        // possibly null.
        if (data != null && "1".equals(data.getRet()) && data.getData() != null) {
            view.onProcessDataLoaded(data);
        } else
            view.onRequestFailed(data);
    }

    public void loadProcess(){
        // The model is null after detach, so requests do nothing then.
        if (model == null)
            return;
        replaceSubscription(model.loadProcess());
    }

    public void loadShare(){
        if (model == null)
            return;
        // Starting the share load cancels a running progress load, and a progress load does the
        // same to a share load.
        replaceSubscription(model.loadShareInfo());
    }

    @Override
    public void onError(Throwable e) {
        // Errors skip the ret check and go to onRequestError.
        view.onRequestError(e);
    }

    @Override
    public void onShare(ResultData<ShareData> data) {
        // A share reply needs ret "1" and a payload, the same test as a progress reply.
        if (data != null && "1".equals(data.getRet()) && data.getData() != null) {
            view.onShareDataLoaded(data);
        } else
            view.onRequestFailed(data);
    }
}
