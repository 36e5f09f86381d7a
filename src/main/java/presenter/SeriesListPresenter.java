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
public class SeriesListPresenter extends BasePresenter<BaseView.SearchResultView, SearchModel> implements BaseContract.SearchResultContract {

    public SeriesListPresenter(BaseView.SearchResultView view, Context context) {
        super(view, context);
        model = new SearchModel(this);
    }

    public void loadSeriesList(String seriesName, int pageNum, int seriesType){
        if (model == null)
            return;
        // Runs searchBooks with the given name, page and type; the reply arrives in
        // onSearchResult.
        replaceSubscription(model.searchBooks(seriesName, pageNum, seriesType));
    }

    public void loadSeriesDetail(String seriesId){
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
        view.onError(e);
    }

    @Override
    public void onSeriesList(ResultData<SeriesListData> data) {
        if (data != null && "1".equals(data.getRet()) && data.getData() != null) {
            view.onSeriesLoaded(data);
        } else
            view.onResultError(data);
    }
}
