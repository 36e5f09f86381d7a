package presenter;

import android.content.Context;

import com.obnedex.pbk.data.BookDetailData;
import com.obnedex.pbk.data.ResultData;
import model.BaseContract;
import app.account.BookDetailModel;
import view.BaseView;

/**
 * Book detail presenter. Detail and favorite calls share a subscription, so a new request cancels
 * the previous one.
 */
public class BookDetailPresenter extends BasePresenter<BaseView.BookDetailView, BookDetailModel> implements BaseContract.BookDetailContract {

    public BookDetailPresenter(BaseView.BookDetailView view, Context context) {
        super(view, context);
        model = new BookDetailModel(this);
    }

    public void loadBookDetail(int bookId){
        if (model == null)
            return;
        replaceSubscription(model.loadBookDetail(bookId));
    }

    public void toggleFavorite(int bookId, int type) {
        if (model == null)
            return;
        replaceSubscription(model.toggleFavorite(bookId, type));
    }

    @Override
    public void onSimpleResult(ResultData data) {
        // Only ret is checked here; onBookDetail also needs a payload.
        if (data != null && "1".equals(data.getRet())) {
            view.onFavoriteToggled(data);
        } else
            view.onRequestFailed(data);
    }

    @Override
    public void onBookDetail(ResultData<BookDetailData> data) {
        // Success needs ret "1" and a non-null payload; otherwise onRequestFailed gets the result,
        // possibly null.
        if (data != null && "1".equals(data.getRet())
                && data.getData() != null) {
            view.onDetailLoaded(data);
        } else {
            view.onRequestFailed(data);
        }
    }

    @Override
    public void onError(Throwable e) {
        view.onError(e);
    }
}
