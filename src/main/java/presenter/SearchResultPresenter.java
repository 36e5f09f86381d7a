/*
 * Sends book searches and series loads through SearchModel and sorts each reply into the view's
 * success or failure callback. A reply counts as success only with ret "1" and a non-null payload.
 * Transport errors go straight to the view's onError.
 */
package presenter;

import android.content.Context;

import com.obnedex.pbk.data.BookListData;
import com.obnedex.pbk.data.ResultData;
import com.obnedex.pbk.data.SeriesListData;
import model.BaseContract;
import app.account.SearchModel;
import view.BaseView;

/**
 * Search result presenter, backed by SearchModel as its model. Search and series loads share
 * one subscription.
 */
public class SearchResultPresenter extends BasePresenter<BaseView.SearchResultView, SearchModel> implements BaseContract.SearchResultContract {

    public SearchResultPresenter(BaseView.SearchResultView view, Context context) {
        super(view, context);
        // The model receives this presenter as its contract, so its callbacks land in the methods
        // below.
        model = new SearchModel(this);
    }

    public void searchBooks(String keyword, int curPage, int pageSize){
        // A null model turns the call into a no-op: no request is sent and no callback follows.
        if (model == null)
            return;
        // Runs searchBooks with the given keyword, page and page size; the reply arrives in
        // onSearchResult.
        replaceSubscription(model.searchBooks(keyword, curPage, pageSize));
    }

    public void loadSeries(String seriesId){
        if (model == null)
            return;
        // Cancels any search still running, so only the series result arrives.
        replaceSubscription(model.loadSeries(seriesId));
    }

    @Override
    public void onSearchResult(ResultData<BookListData> data) {
        // Both callbacks require ret "1" and a non-null payload; a null result goes to
        // onResultError.
        if (data != null && "1".equals(data.getRet()) && data.getData() != null) {
            view.onBookListLoaded(data);
        } else
            view.onResultError(data);
    }

    @Override
    public void onError(Throwable e) {
        // The Throwable is passed on unchanged, and both requests share this path.
        view.onError(e);
    }

    @Override
    public void onSeriesList(ResultData<SeriesListData> data) {
        // Same rule as onSearchResult: ret "0" or a null payload both end in onResultError.
        if (data != null && "1".equals(data.getRet()) && data.getData() != null) {
            view.onSeriesLoaded(data);
        } else
            view.onResultError(data);
    }
}
