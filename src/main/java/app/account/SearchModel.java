/*
 * Backs the search screen with two independent requests: a paged keyword search and the list of
 * books in a series. Each runs on the IO scheduler and answers on the main thread through
 * onSearchResult or onSeriesList. Failures go to the common onError, and each request returns its
 * own Subscription. No state is kept, so the caller tracks the keyword and current page between
 * calls.
 */
package app.account;

import com.obnedex.pbk.bean.SearchBookBean;
import com.obnedex.pbk.bean.SeriesListBean;

import model.BaseContract;
import model.BaseModel;
import net.ellazo.ApiClient;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Model for search: keyword search with paging, plus loading a book's series.
 */
public class SearchModel extends BaseModel<BaseContract.SearchResultContract> {

    public SearchModel(BaseContract.SearchResultContract view) {
        super(view);
    }

    /**
     * keyword, curPage and pageSize are passed unchanged; this method does no trimming and no
     * empty-keyword check.
     */
    public Subscription searchBooks(String keyword, int curPage,int pageSize) {
        // Each page is its own request, and results of separate calls are not merged here, so
        // appending pages is up to the view.
        return ApiClient.getInstance().getApiService()
                .searchBook(new SearchBookBean(keyword, curPage,pageSize))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        data -> {
                            if (view != null) {
                                view.onSearchResult(data);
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
     * seriesId is a String here. The series goes to onSeriesList and errors to the shared onError,
     * both skipped if the view is null.
     */
    public Subscription loadSeries(String seriesId) {
        return ApiClient.getInstance().getApiService()
                .seriesList(new SeriesListBean(seriesId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        data -> {
                            if (view != null) {
                                view.onSeriesList(data);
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
