/*
 * Loads one book's detail and changes its favorite state for the book detail view, and each
 * request returns its own Subscription. Both calls run on the IO scheduler and report on the main
 * thread. The detail goes to onBookDetail and the favorite answer to the generic onSimpleResult.
 * Failures of either request go to the same onError.
 */
package app.account;

import com.obnedex.pbk.bean.BookDetailBean;
import com.obnedex.pbk.bean.OpFavoriteBean;

import model.BaseContract;
import model.BaseModel;
import net.ellazo.ApiClient;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Model for the book detail screen: the detail itself and the favorite toggle.
 */
public class BookDetailModel extends BaseModel<BaseContract.BookDetailContract> {

    public BookDetailModel(BaseContract.BookDetailContract view) {
        super(view);
    }

    public Subscription loadBookDetail(int bookId) {
        // bookId is wrapped unchanged in BookDetailBean. Nothing is cached, so each call makes a
        // new request.
        return ApiClient.getInstance().getApiService()
                .bookDetail(new BookDetailBean(bookId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        data -> {
                            if (view != null) {
                                view.onBookDetail(data);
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
     * type is the book's current favorite flag (0 adds it, 1 removes it); bookIds stays unset.
     */
    public Subscription toggleFavorite(int bookId, int type) {
        // Only the server's answer is passed on. Nothing here changes the book's local favorite
        // flag, so the view updates it after onSimpleResult if it needs to.
        return ApiClient.getInstance().getApiService()
                .opFavorite(new OpFavoriteBean(bookId, type, null))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        data -> {
                            if (view != null) {
                                view.onSimpleResult(data);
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
