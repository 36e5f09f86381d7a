package app.account;

import com.obnedex.pbk.bean.BaseBean;

import net.ellazo.ApiClient;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Loads hot history for the view. The request takes only a no-argument BaseBean.
 */
public class HotHistoryPresenter extends BasePresenter<AccountContract.HotHistoryContract> {

    public HotHistoryPresenter(AccountContract.HotHistoryContract view) {
        super(view);
    }

    /**
     * The result lands on the main thread and is dropped if the view is null. The Subscription is
     * returned so the caller can unsubscribe.
     */
    public Subscription loadHotHistory() {
        return ApiClient.getInstance().getApiService()
                .getHotHistory(new BaseBean())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        data -> {
                            if (view != null) {
                                view.showHotHistory(data);
                            }
                        },
                        throwable -> {
                            if (view != null) {
                                view.showError(throwable);
                            }
                        }
                );
    }
}
