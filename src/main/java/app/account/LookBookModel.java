/*
 * Makes three independent requests for the reading screens. All use the shared API service on the
 * IO scheduler, with answers observed on the main thread. recordLookBook only reports reading
 * progress and never calls the view. loadRandomBookList and loadSharePic pass their answers to
 * onBookList and onSharePic and their failures to onError. No state is kept between calls, so
 * pages can be recorded as often as the caller reads them, and a failed record leaves no trace.
 */
package app.account;

import com.obnedex.pbk.bean.LookBookBean;
import com.obnedex.pbk.bean.RandomListBean;
import com.obnedex.pbk.bean.SharePicBean;

import model.BaseContract;
import model.BaseModel;
import net.ellazo.ApiClient;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Model for the reading screens: it records the page reached, loads random books and fetches the
 * share picture.
 */
public class LookBookModel extends BaseModel<BaseContract.LookBookContract> {

    public LookBookModel(BaseContract.LookBookContract view) {
        super(view);
    }

    // Fire-and-forget: the result and any error are ignored.
    public Subscription recordLookBook(int bookId,int page) {
        // The Subscription is still returned so the caller can cancel. Both callbacks are empty,
        // so this request never touches the view.
        return ApiClient.getInstance().getApiService()
                .lookBook(new LookBookBean(bookId,page))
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
     * Uses the same randomBookList request as RandomBookModel, with count as the only value
     * in RandomListBean.
     */
    public Subscription loadRandomBookList(int count) {
        // onBookList is fed by nothing else in this model, so the view knows these books came from
        // this call.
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
     * id is sent as given. The picture goes to onSharePic and errors to onError; both are
     * skipped if the view is null.
     */
    public Subscription loadSharePic(int id) {
        return ApiClient.getInstance().getApiService()
                .sharePic(new SharePicBean(id))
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
