/*
 * Loads history pages keyed by a timestamp through HistoryModel. Each reply reaches the view
 * either as history or as a result error.
 */
package presenter;

import android.content.Context;

import com.obnedex.pbk.data.HistoryData;
import com.obnedex.pbk.data.ResultData;
import model.BaseContract;
import model.HistoryModel;
import view.BaseView;

public class HistoryPresenter  extends BasePresenter<BaseView.HistoryView, HistoryModel> implements BaseContract.HistoryContract {

    public HistoryPresenter(BaseView.HistoryView view, Context context) {
        super(view, context);
        model = new HistoryModel(this);
    }

    public void loadHistory(long timeStamp, int pageSize){
        // The model is null after detach, so the call is ignored then.
        if (model == null)
            return;
        // A new page request cancels one that is still running.
        replaceSubscription(model.loadHistory(timeStamp, pageSize));
    }

    @Override
    public void onHistory(ResultData<HistoryData> data) {
        // Success needs ret "1" and a non-null payload; otherwise onResultError gets the result,
        // possibly null.
        if (data != null && "1".equals(data.getRet()) && data.getData() != null) {
            view.onHistory(data);
        } else
            view.onResultError(data);
    }

    @Override
    public void onError(Throwable e) {
        // Thrown errors skip the ret check and reach the view as they are.
        view.onError(e);
    }
}
