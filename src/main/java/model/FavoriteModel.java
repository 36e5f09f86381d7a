/*
 * Fetches the favorites list and adds or removes a favorite, handing each reply to the view set at
 * construction. Both methods build a request bean, subscribe, and return the Subscription. Both
 * callbacks read the shared view field at delivery time, so a release() from BaseModel silences
 * whichever replies are still pending.
 */
package model;

import com.obnedex.pbk.bean.FavoriteListBean;
import com.obnedex.pbk.bean.OpFavoriteBean;

import net.ellazo.ApiClient;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Model for the favorites screen. Each request runs on the io scheduler and delivers its
 * result on the Android main thread.
 */
public class FavoriteModel extends BaseModel<BaseContract.FavoriteContract> {

    public FavoriteModel(BaseContract.FavoriteContract view) {
        super(view);
    }

    /**
     * Returns the Subscription so the caller can unsubscribe when the screen goes away. curPage
     * and pageSize are sent unchanged.
     */
    public Subscription loadFavorites(int curPage,int pageSize) {
        return ApiClient.getInstance().getApiService()
                .favoriteList(new FavoriteListBean(curPage,pageSize))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        data -> {
                            // A response that arrives after the view has been cleared is dropped
                            // rather than dereferencing null.
                            if (view != null) {
                                view.onFavoriteList(data);
                            }
                        },
                        throwable -> {
                            // Errors from both requests reach the same onError, so the contract
                            // cannot tell a failed list load from a failed favorite operation.
                            if (view != null) {
                                view.onError(throwable);
                            }
                        }
                );
    }

    /**
     * Only bookUuid varies; the -1 and 1 passed to OpFavoriteBean are the same on every call.
     */
    public Subscription operateFavorite(String bookUuid) {
        // The bean is built on the calling thread, and a new request is sent on every call even if
        // an earlier one is still running.
        return ApiClient.getInstance().getApiService()
                .opFavorite(new OpFavoriteBean(-1,1,bookUuid))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        data -> {
                            // The reply goes to onSimpleResult as received; whether the operation
                            // succeeded is judged by the contract, not here.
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
