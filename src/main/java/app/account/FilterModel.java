/*
 * Runs the two requests of the filter screen: loading the available tags and loading the books
 * that match a chosen filter. Both go through the shared API service on the IO scheduler, report
 * on the main thread and return a Subscription the caller can cancel. The two are independent
 * here, so filterBooks can run before the tags have arrived, and the view decides the order.
 */
package app.account;

import com.obnedex.pbk.bean.BaseBean;
import com.obnedex.pbk.bean.FilterBean;

import model.BaseContract;
import model.BaseModel;
import net.ellazo.ApiClient;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Model for the filter screen: the tag list and the filtered book results.
 */
public class FilterModel extends BaseModel<BaseContract.FilterContract> {

    public FilterModel(BaseContract.FilterContract view) {
        super(view);
    }

    /**
     * The caller builds the FilterBean, and it is sent as given with no checks here.
     */
    public Subscription filterBooks(FilterBean bean) {
        return ApiClient.getInstance().getApiService()
                .filterBook(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        data -> {
                            if (view != null) {
                                // Matching books go to onFilteredBooks. A failure here uses the
                                // common onError, unlike a failure in loadTags.
                                view.onFilteredBooks(data);
                            }
                        },
                        throwable -> {
                            if (view != null) {
                                view.onError(throwable);
                            }
                        }
                );
    }

    /**
     * Tag failures go to onTagError instead of onError, so the view can handle them apart
     * from a failed filter request.
     */
    public Subscription loadTags() {
        // The tag request needs no values, so a BaseBean built with no arguments is sent.
        return ApiClient.getInstance().getApiService()
                .tagList(new BaseBean())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        data -> {
                            if (view != null) {
                                view.onTagList(data);
                            }
                        },
                        throwable -> {
                            if (view != null) {
                                view.onTagError(throwable);
                            }
                        }
                );
    }
}
