package app.account;

import com.obnedex.pbk.bean.GroupBookListBean;

import net.ellazo.ApiClient;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Loads the books of one group for the group book list screen.
 */
public class GroupBookListPresenter extends BasePresenter<AccountContract.GroupBookListContract> {

    public GroupBookListPresenter(AccountContract.GroupBookListContract view) {
        super(view);
    }

    /**
     * groupId is sent as given. The result arrives on the main thread, and the returned
     * Subscription lets the caller cancel the request.
     */
    public Subscription loadGroupBooks(int groupId) {
        return ApiClient.getInstance().getApiService()
                .getGroupBookList(new GroupBookListBean(groupId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        data -> {
                            if (view != null) {
                                view.showGroupBooks(data);
                            }
                        },
                        throwable -> {
                            // Errors go to the same view and are skipped if it is null.
                            if (view != null) {
                                view.showError(throwable);
                            }
                        }
                );
    }
}
