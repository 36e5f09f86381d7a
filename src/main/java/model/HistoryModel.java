/*
 * Loads one page of reading history, keyed by a timestamp and a page size, and passes the reply or
 * the error to the history contract on the main thread.
 */
package model;

import com.obnedex.pbk.bean.HistoryBean;

import net.ellazo.ApiClient;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Holds no state of its own beyond BaseModel's view, so each loadHistory call is an independent
 * request.
 */
public class HistoryModel extends BaseModel<BaseContract.HistoryContract> {

    public HistoryModel(BaseContract.HistoryContract view) {
        super(view);
    }

    /**
     * Requests a history page by timestamp. The bean is built on the calling thread before the
     * request moves to io. Returns the Subscription for cancellation.
     */
    public Subscription loadHistory(long timestamp, int pageSize) {
        HistoryBean bean =new HistoryBean(timestamp,pageSize);
        return ApiClient.getInstance().getApiService()
                .readHistory(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        data -> {
                            // The null check stops a late response from reaching a cleared view.
                            if (view != null) {
                                view.onHistory(data);
                            }
                        },
                        throwable -> {
                            // Failures pass through the same null check, so after release()
                            // neither a reply nor an error reaches the contract.
                            if (view != null) {
                                view.onError(throwable);
                            }
                        }
                );
    }
}
