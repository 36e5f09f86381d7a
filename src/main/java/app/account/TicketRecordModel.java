/*
 * Loads one page of ticket records for a RewardContract view. The page number and size go into a
 * TicketRecordBean, and the request runs on the io scheduler. The outcome is delivered on the main
 * thread to onRewardRecords or onError. The returned Subscription lets the caller cancel a page
 * that is still pending.
 */
package app.account;

import com.obnedex.pbk.bean.TicketRecordBean;
import com.obnedex.pbk.utils.LogUtil;

import model.BaseContract;
import model.BaseModel;
import net.ellazo.ApiClient;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TicketRecordModel extends BaseModel<BaseContract.RewardContract> {

    public TicketRecordModel(BaseContract.RewardContract view) {
        super(view);
    }

    /**
     * Pages are requested with curPage and pageSize unchanged.
     */
    public Subscription loadTicketRecords(int curPage, int pageSize) {
        // No range check is made, so a page number of 0 or a negative size is sent to the server
        // as given.
        return ApiClient.getInstance().getApiService()
                .ticketRecord(new TicketRecordBean(curPage, pageSize))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        data -> {
                            if (view != null) {
                                view.onRewardRecords(data);
                                // Logged at error level even on success, and only when the view is
                                // present.
                                LogUtil.error("ticketRecordSuccess");
                            }
                        },
                        throwable -> {
                            if (view != null) {
                                view.onError(throwable);
                                // getMessage() can return null, which prints as "throwable: null".
                                // Like the success log, this runs only when the view is present.
                                LogUtil.error("throwable: "+throwable.getMessage());
                            }
                        }
                );
    }
}
