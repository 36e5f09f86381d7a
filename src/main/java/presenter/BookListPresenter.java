/*
 * Drives the book list screen through BookListModel and routes each reply to the view. It loads
 * the next book, a random list and a share picture, and toggles a favorite. All four requests
 * share one replaceable subscription, so starting any of them cancels whichever is still running.
 */
package presenter;

import android.content.Context;

import com.obnedex.pbk.data.BookDetailData;
import com.obnedex.pbk.data.BookListData;
import com.obnedex.pbk.data.ResultData;
import com.obnedex.pbk.data.SharePicData;
import model.BaseContract;
import app.account.BookListModel;
import view.BaseView;

public class BookListPresenter extends BasePresenter<BaseView.BookListView, BookListModel> implements BaseContract.BookListContract {

    public BookListPresenter(BaseView.BookListView view, Context context) {
        super(view, context);
        // The model gets this presenter as the target of its reply callbacks.
        model = new BookListModel(this);
    }

    @Override
    public void onBookInfo(ResultData<BookDetailData> data) {
        // Every callback here requires both a non-null payload and ret "1". A null result also
        // goes to onRequestFailed.
        if (data != null && data.getData() != null && "1".equals(data.getRet())) {
            view.onBookDetailResult(data);
        } else
            view.onRequestFailed(data);
    }

    public void loadNextBook(int bookId){
        if (model == null)
            return;
        // Returns early after detach, when the model is null. The same guard precedes each request
        // below.
        replaceSubscription(model.loadNextBook(bookId));
    }

    public void toggleFavorite(int bookId, int type){
        if (model == null)
            return;
        replaceSubscription(model.toggleFavorite(bookId, type));
    }

    public void loadRandomBooks(int count){
        if (model == null)
            return;
        replaceSubscription(model.loadRandomBooks(count));
    }

    public void loadSharePic(int bookId){
        if (model == null)
            return;
        replaceSubscription(model.loadSharePic(bookId));
    }

    @Override
    public void onBookList(ResultData<BookListData> data) {
        if (data != null && data.getData() != null && "1".equals(data.getRet())) {
            // A list that passes both checks goes to onRecommendLoaded.
            view.onRecommendLoaded(data);
        } else
            view.onRequestFailed(data);
    }

    @Override
    public void onSimpleResult(ResultData data) {
        if (data != null && data.getData() != null && "1".equals(data.getRet())) {
            // Unlike BookDetailPresenter, which checks only ret, a favorite-toggle reply here also
            // needs a payload.
            view.onCollectionToggled(data);
        } else
            view.onRequestFailed(data);
    }

    @Override
    public void onSharePic(ResultData<SharePicData> data) {
        if (data != null && data.getData() != null && "1".equals(data.getRet())) {
            view.onSharePicLoaded(data);
        } else
            view.onRequestFailed(data);
    }

    @Override
    public void onError(Throwable e) {
        // Errors reach the view unchanged.
        view.onError(e);
    }
}
