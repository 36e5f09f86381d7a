package app.account;

import com.obnedex.pbk.bean.BaseBean;
import com.obnedex.pbk.bean.FilterBean;

import net.ellazo.ApiClient;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Presenter for the filter screen: the tag list and the filtered book results.
 */
public class FilterPresenter extends BasePresenter<AccountContract.FilterView2> {

    public FilterPresenter(AccountContract.FilterView2 view) {
        super(view);
    }

    /**
     * The caller builds the FilterBean, and it is sent as given with no checks here.
     */
    public Subscription filterBooks(FilterBean bean) {
        return ApiClient.getInstance().getApiService()
                .filterBooks(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        data -> {
                            if (view != null) {
                                view.showFilterResult(data);
                            }
                        },
                        throwable -> {
                            if (view != null) {
                                view.showError(throwable);
                            }
                        }
                );
    }

    /**
     * Tag failures go to showTagsError instead of showError, so the view can handle them apart
     * from a failed filter request.
     */
    public Subscription loadTags() {
        return ApiClient.getInstance().getApiService()
                .getTags(new BaseBean())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        data -> {
                            if (view != null) {
                                view.showTags(data);
                            }
                        },
                        throwable -> {
                            if (view != null) {
                                view.showTagsError(throwable);
                            }
                        }
                );
    }
}
