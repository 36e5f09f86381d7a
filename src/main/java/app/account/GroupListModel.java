/*
 * Loads one page of groups for the group list view, requesting it on the IO scheduler and
 * reporting it on the main thread. The page comes back in onGroupList and failures in the common
 * onError, and the returned Subscription lets the caller cancel. No paging state is kept here, so
 * the caller tracks curPage between calls.
 */
package app.account;

import com.obnedex.pbk.bean.GroupListBean;

import model.BaseContract;
import model.BaseModel;
import net.ellazo.ApiClient;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GroupListModel extends BaseModel<BaseContract.GroupContract> {

    public GroupListModel(BaseContract.GroupContract view) {
        super(view);
    }

    /**
     * GroupListBean takes strings, so the page numbers are concatenated into text: curPage 2
     * becomes "2". The type is always "topic".
     */
    public Subscription loadGroups(int curPage,int pageSize) {
        return ApiClient.getInstance().getApiService()
                .groupList(new GroupListBean("topic",""+curPage,""+pageSize))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        data -> {
                            // Skipped if the view is null when the response arrives.
                            if (view != null) {
                                view.onGroupList(data);
                            }
                        },
                        throwable -> {
                            if (view != null) {
                                // Errors are also dropped when the view is null.
                                view.onError(throwable);
                            }
                        }
                );
    }
}
