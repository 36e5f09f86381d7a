package app.account;

import com.obnedex.pbk.bean.LookBookBean;
import com.obnedex.pbk.bean.RandomListBean;
import com.obnedex.pbk.bean.SharePicBean;

import net.ellazo.ApiClient;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Presenter for the book detail screen: it records views, loads random books and fetches the share
 * picture.
 */
public class LookBookPresenter extends BasePresenter<AccountContract.LookBookView> {

    public LookBookPresenter(AccountContract.LookBookView view) {
        super(view);
    }

    // Fire-and-forget: the result and any error are ignored.
    public Subscription recordLookBook(int bookId,int type) {
        // The Subscription is still returned so the caller can cancel. Both callbacks are empty,
        // so this request never touches the view.
        return ApiClient.getInstance().getApiService()
                .recordLookBook(new LookBookBean(bookId,type))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        data -> {
                        },
                        throwable -> {
                        }
                );
    }

    /**
     * Uses the same getRandomBooks request as RandomBookPresenter, with bookId as the only value
     * in RandomListBean.
     */
    public Subscription loadRandomBookList(int bookId) {
        return ApiClient.getInstance().getApiService()
                .getRandomBooks(new RandomListBean(bookId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        data -> {
                            if (view != null) {
                                view.showRandomBooks(data);
                            }
                        },
                        throwable -> {
                            if (view != null) {
                                view.showError(throwable);
                            }
                        }
                );
    }

    /**
     * id is sent as given. The picture goes to showSharePic and errors to showError; both are
     * skipped if the view is null.
     */
    public Subscription loadSharePic(int id) {
        return ApiClient.getInstance().getApiService()
                .getSharePic(new SharePicBean(id))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        data -> {
                            if (view != null) {
                                view.showSharePic(data);
                            }
                        },
                        throwable -> {
                            if (view != null) {
                                view.showError(throwable);
                            }
                        }
                );
    }
}
