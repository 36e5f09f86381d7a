package presenter;

import android.content.Context;

import com.obnedex.pbk.data.BookListData;
import com.obnedex.pbk.data.ResultData;
import model.BaseContract;
import app.account.RandomBookModel;
import view.BaseView;

/**
 * Series books presenter, backed by RandomBookModel as its model.
 */
public class SeriesBookPresenter extends BasePresenter<BaseView.RandomView, RandomBookModel> implements BaseContract.RandomBookContract {

    public SeriesBookPresenter(BaseView.RandomView view, Context context) {
        super(view, context);
        model = new RandomBookModel(this);
    }

    public void loadSeriesBooks(int bookNum) {
        if (model == null)
            return;
        // Passes bookNum to loadRandomBooks and cancels any earlier request.
        replaceSubscription(model.loadRandomBooks(bookNum));
    }

    @Override
    public void onBookList(ResultData<BookListData> data) {
        // Success needs ret "1" and a non-null payload; otherwise onResultError gets the result,
        // possibly null.
        if (data != null && "1".equals(data.getRet()) && data.getData() != null) {
            view.showRandomBooks(data);
        } else
            view.onResultError(data);
    }

    @Override
    public void onError(Throwable e) {
        view.onNetworkError(e);
    }
}
