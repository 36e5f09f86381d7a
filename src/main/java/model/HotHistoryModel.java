/*
 * Fetches the hot history list through the searchIndex call and forwards the reply or the error to
 * the contract while it is still attached.
 */
package model;

import com.obnedex.pbk.bean.BaseBean;

import net.ellazo.ApiClient;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Loads hot history for the view. The request takes only a no-argument BaseBean.
 */
public class HotHistoryModel extends BaseModel<BaseContract.HotHistoryContract> {

    public HotHistoryModel(BaseContract.HotHistoryContract view) {
        super(view);
    }

    /**
     * The result lands on the main thread and is dropped if the view is null. The Subscription is
     * returned so the caller can unsubscribe.
     */
    public Subscription loadHotHistory() {
        // Each call sends a fresh request with nothing cached, so repeated calls hit the service
        // again.
        return ApiClient.getInstance().getApiService()
                .searchIndex(new BaseBean())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        data -> {
                            if (view != null) {
                                // The reply goes to onHotHistory as received; any check of its
                                // content is left to the contract.
                                view.onHotHistory(data);
                            }
                        },
                        throwable -> {
                            if (view != null) {
                                view.onError(throwable);
                            }
                        }
                );
    }
}
