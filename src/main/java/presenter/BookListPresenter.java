package presenter;

import android.content.Context;

import com.obnedex.pbk.data.BookDetailData;
import com.obnedex.pbk.data.BookListData;
import com.obnedex.pbk.data.ResultData;
import com.obnedex.pbk.data.SharePicData;
import model.BaseContract;
import app.account.BookListModel;
import view.BaseView;

/**
 * Book list presenter. All four loads share one subscription, so starting one cancels any earlier
 * request still running.
 */
public class BookListPresenter extends BasePresenter<BaseView.BookListView, BookListModel> implements BaseContract.BookListContract {

    public BookListPresenter(BaseView.BookListView view, Context context) {
        super(view, context);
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

    public void loadBookList(int msgId){
        if (model == null)
            return;
        replaceSubscription(model.loadBookList(msgId));
    }

    public void loadBookPage(int msgId, int page){
        if (model == null)
            return;
        replaceSubscription(model.loadBookPage(msgId, page));
    }

    public void loadBookShare(int bookId){
        if (model == null)
            return;
        replaceSubscription(model.loadBookShare(bookId));
    }

    public void loadBookCount(int bookId){
        if (model == null)
            return;
        replaceSubscription(model.loadBookCount(bookId));
    }

    @Override
    public void onBookList(ResultData<BookListData> data) {
        if (data != null && data.getData() != null && "1".equals(data.getRet())) {
            view.onRecommendLoaded(data);
        } else
            view.onRequestFailed(data);
    }

    @Override
    public void onSimpleResult(ResultData data) {
        // Unlike BookDetailPresenter, this simple-result success also needs a payload.
        if (data != null && data.getData() != null && "1".equals(data.getRet())) {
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
        view.onError(e);
    }
}
