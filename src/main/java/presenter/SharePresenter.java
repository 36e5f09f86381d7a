/*
 * Records page views and loads random book lists and share pictures through LookBookModel,
 * reporting results to the book view. View records accumulate in the composite subscription, while
 * the two loads use the single replaceable one.
 */
package presenter;

import android.content.Context;

import com.obnedex.pbk.data.BookListData;
import com.obnedex.pbk.data.ResultData;
import com.obnedex.pbk.data.SharePicData;
import model.BaseContract;
import app.account.LookBookModel;
import view.BaseView;

/**
 * Share presenter, backed by LookBookModel as its model.
 */
public class SharePresenter extends BasePresenter<BaseView.BookView, LookBookModel> implements BaseContract.LookBookContract {

    public SharePresenter(BaseView.BookView view, Context context) {
        super(view, context);
        model = new LookBookModel(this);
    }

    public void recordLookBook(int bookId, int page) {
        // The call is ignored after detach, like the loads below.
        if (model == null)
            return;
        // addSubscription keeps every record request alive, so later records or loads never cancel
        // it. detach clears them all.
        addSubscription(model.recordLookBook(bookId, page));
    }

    public void loadRandomBooks(int count){
        if (model == null)
            return;
        // The random list and share picture loads share one subscription and cancel each other.
        replaceSubscription(model.loadRandomBookList(count));
    }

    public void loadSharePic(int bookId) {
        if (model == null)
            return;
        replaceSubscription(model.loadSharePic(bookId));
    }

    @Override
    public void onBookList(ResultData<BookListData> data) {
        // Any failed reply, including a null result, is passed to onRequestFinished.
        if (data != null && data.getData() != null && "1".equals(data.getRet())) {
            view.onBookListLoaded(data);
        } else
            view.onRequestFinished(data);
    }

    @Override
    public void onSharePic(ResultData<SharePicData> data) {
        if (data != null && data.getData() != null && "1".equals(data.getRet())) {
            view.onSharePicLoaded(data);
        } else
            view.onRequestFinished(data);
    }

    @Override
    public void onError(Throwable e) {
        // Errors go to onLoadError.
        view.onLoadError(e);
    }
}
