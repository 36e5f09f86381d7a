/*
 * Backs the book finish screen with four independent requests, each returning a Subscription the
 * caller can cancel. All follow one pattern: wrap the argument in its request bean, call the
 * shared API service on the IO scheduler, and deliver on the main thread. The result goes to a
 * per-request view callback and any failure to the common onError. No state is kept between calls,
 * so they can run in any order or at the same time. Every callback is dropped if the view is null.
 */
package app.account;

import com.obnedex.pbk.bean.NextBookBean;
import com.obnedex.pbk.bean.OpFavoriteBean;
import com.obnedex.pbk.bean.RandomListBean;
import com.obnedex.pbk.bean.SharePicBean;

import model.BaseContract;
import model.BaseModel;
import net.ellazo.ApiClient;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Model for the book finish screen: the next book, the favorite toggle, recommendations and the
 * share picture.
 */
public class BookListModel extends BaseModel<BaseContract.BookListContract> {

    public BookListModel(BaseContract.BookListContract view) {
        super(view);
    }

    /**
     * Asks for the book that follows bookId; it arrives in onBookInfo.
     */
    public Subscription loadNextBook(int bookId) {
        // NextBookBean holds only bookId, so which book counts as the next one is decided by the
        // server.
        return ApiClient.getInstance().getApiService()
                .nextBook(new NextBookBean(bookId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        data -> {
                            if (view != null) {
                                view.onBookInfo(data);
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
        // Sends the same request and bean as BookDetailModel.toggleFavorite, so a change to one
        // should be mirrored in the other.
        return ApiClient.getInstance().getApiService()
                .opFavorite(new OpFavoriteBean(bookId, type, null))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        data -> {
                            if (view != null) {
                                // The answer reaches the generic onSimpleResult. The book's
                                // favorite flag is not changed locally here.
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

    /**
     * Loads count random books to recommend; they arrive in onBookList.
     */
    public Subscription loadRandomBooks(int count) {
        // RandomBookModel and LookBookModel use the same randomBookList request. count is sent
        // unchanged, so 6 asks the server for six books.
        return ApiClient.getInstance().getApiService()
                .randomBookList(new RandomListBean(count))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        data -> {
                            if (view != null) {
                                view.onBookList(data);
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
     * Loads the share picture of bookId; it arrives in onSharePic.
     */
    public Subscription loadSharePic(int bookId) {
        // The share picture is a separate request from the next book. When both are started
        // together, onSharePic may run before or after onBookInfo.
        return ApiClient.getInstance().getApiService()
                .sharePic(new SharePicBean(bookId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        data -> {
                            if (view != null) {
                                view.onSharePic(data);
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
