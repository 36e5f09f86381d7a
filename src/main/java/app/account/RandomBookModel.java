/*
 * Fetches a set of random books for the random book view with a single request type. It keeps no
 * state, so each call returns a new Subscription and an independent answer.
 */
package app.account;

import com.obnedex.pbk.bean.RandomListBean;

import model.BaseContract;
import model.BaseModel;
import net.ellazo.ApiClient;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RandomBookModel extends BaseModel<BaseContract.RandomBookContract> {

    public RandomBookModel(BaseContract.RandomBookContract view) {
        super(view);
    }

    /**
     * count is wrapped unchanged in RandomListBean. Results go to onBookList on the main
     * thread, or nowhere if the view is null. The caller keeps the Subscription to cancel.
     */
    public Subscription loadRandomBooks(int count) {
        // LookBookModel and BookListModel use the same randomBookList request.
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
                            // Failures follow the same rule: they go to onError and are dropped if
                            // the view is null.
                            if (view != null) {
                                view.onError(throwable);
                            }
                        }
                );
    }

}
