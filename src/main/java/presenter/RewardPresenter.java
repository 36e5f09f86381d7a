package presenter;

import android.content.Context;

import com.obnedex.pbk.data.ResultData;
import com.obnedex.pbk.data.RewardRecordData;
import model.BaseContract;
import app.account.TicketRecordModel;
import view.BaseView;

/**
 * Reward records presenter, backed by TicketRecordModel as its model.
 */
public class RewardPresenter extends BasePresenter<BaseView.RewardView, TicketRecordModel> implements BaseContract.RewardContract {

    public RewardPresenter(BaseView.RewardView view, Context context) {
        super(view, context);
        model = new TicketRecordModel(this);
    }

    public void loadRewardRecords(int curPage, int pageSize){
        if (model == null)
            return;
        // Loads ticket records for the given page and page size. This cancels any earlier page
        // request.
        replaceSubscription(model.loadTicketRecords(curPage, pageSize));
    }

    @Override
    public void onError(Throwable e) {
        view.onRequestError(e);
    }

    @Override
    public void onRewardRecords(ResultData<RewardRecordData> data) {
        // Success needs ret "1" and a non-null payload; otherwise onRequestFailed gets the result,
        // possibly null.
        if (data != null && "1".equals(data.getRet()) && data.getData() != null) {
            view.onRecordsLoaded(data);
        } else
            view.onRequestFailed(data);
    }
}
