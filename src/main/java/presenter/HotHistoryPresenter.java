/*
 * Loads the hot history list through HotHistoryModel. The reply reaches the view either as loaded
 * or as a result error.
 */
package presenter;

import android.content.Context;

import com.obnedex.pbk.data.HotHistoryData;
import com.obnedex.pbk.data.ResultData;
import model.BaseContract;
import model.HotHistoryModel;
import view.BaseView;

public class HotHistoryPresenter  extends BasePresenter<BaseView.HotHistoryView, HotHistoryModel> implements BaseContract.HotHistoryContract {

    public HotHistoryPresenter(BaseView.HotHistoryView view, Context context) {
        super(view, context);
        model = new HotHistoryModel(this);
    }

    public void loadHotHistory(){
        // The model is null after detach, so the call is ignored then.
        if (model == null)
            return;
        // A new load cancels one that is still running.
        replaceSubscription(model.loadHotHistory());
    }

    @Override
    public void onHotHistory(ResultData<HotHistoryData> data) {
        // Success needs ret "1" and a non-null payload; otherwise onResultError gets the result,
        // possibly null.
        if (data != null && "1".equals(data.getRet()) && data.getData() != null) {
            view.onHotHistoryLoaded(data);
        } else
            view.onResultError(data);
    }

    @Override
    public void onError(Throwable e) {
        // Thrown errors skip the ret check and reach the view as they are.
        view.onError(e);
    }
}
