/*
 * Loads the books of one group through GroupBookListModel and reports the reply to the view as
 * loaded or failed.
 */
package presenter;

import android.content.Context;

import com.obnedex.pbk.data.GroupBookListData;
import com.obnedex.pbk.data.ResultData;
import model.BaseContract;
import app.account.GroupBookListModel;
import view.BaseView;

/**
 * Group books presenter, backed by GroupBookListModel as its model.
 */
public class GroupBookPresenter extends BasePresenter<BaseView.GroupBookView, GroupBookListModel> implements BaseContract.GroupBookContract {

    public GroupBookPresenter(BaseView.GroupBookView view, Context context) {
        super(view, context);
        model = new GroupBookListModel(this);
    }

    public void loadGroupBooks(int groupId){
        // The model is null after detach, so the call does nothing then.
        if (model == null)
            return;
        // Replaces any earlier request, so only the newest group's result arrives.
        replaceSubscription(model.loadGroupBooks(groupId));
    }

    @Override
    public void onGroupBooks(ResultData<GroupBookListData> data) {
        // Only ret is checked, so onGroupLoaded may get a null payload. A null result goes to
        // onFailure.
        if (data != null && "1".equals(data.getRet())) {
            view.onGroupLoaded(data);
        } else {
            view.onFailure(data);
        }
    }

    @Override
    public void onError(Throwable e) {
        // Errors are passed through unchanged.
        view.onError(e);
    }
}
