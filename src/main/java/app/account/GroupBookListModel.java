/*
 * Wraps the group book request for the group book list view. Each call for a groupId runs on the
 * IO scheduler and passes the books to onGroupBooks. No state is held between calls, so every call
 * makes a fresh request and several may run at once.
 */
package app.account;

import com.obnedex.pbk.bean.GroupBookListBean;

import model.BaseContract;
import model.BaseModel;
import net.ellazo.ApiClient;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Loads the books of one group for the group book list screen.
 */
public class GroupBookListModel extends BaseModel<BaseContract.GroupBookContract> {

    public GroupBookListModel(BaseContract.GroupBookContract view) {
        super(view);
    }

    /**
     * groupId is sent as given. The result arrives on the main thread, and the returned
     * Subscription lets the caller cancel the request.
     */
    public Subscription loadGroupBooks(int groupId) {
        // GroupBookListBean takes only groupId, so no page number or page size is sent.
        return ApiClient.getInstance().getApiService()
                .groupBookList(new GroupBookListBean(groupId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        data -> {
                            if (view != null) {
                                view.onGroupBooks(data);
                            }
                        },
                        throwable -> {
                            // Errors go to the same view and are skipped if it is null.
                            if (view != null) {
                                view.onError(throwable);
                            }
                        }
                );
    }
}
