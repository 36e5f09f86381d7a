package presenter;

import android.content.Context;

import com.obnedex.pbk.data.GroupListData;
import com.obnedex.pbk.data.ResultData;
import model.BaseContract;
import app.account.GroupListModel;
import view.BaseView;

/**
 * Group type presenter, backed by GroupListModel as its model.
 */
public class GroupPresenter extends BasePresenter<BaseView.GroupTypeView, GroupListModel> implements BaseContract.GroupContract{
    public GroupPresenter(BaseView.GroupTypeView view, Context context) {
        super(view, context);
        model = new GroupListModel(this);
    }

    @Override
    public void onGroupList(ResultData<GroupListData> data) {
        // Only ret is checked; onGroupListLoaded may receive a null payload.
        if (data != null && "1".equals(data.getRet())) {
            view.onGroupListLoaded(data);
        } else
            view.onFailure(data);
    }

    public void loadGroups(int curPage, int pageSize){
        if (model == null)
            return;
        // A new request cancels one still running, so only the latest page arrives.
        replaceSubscription(model.loadGroups(curPage, pageSize));
    }

    @Override
    public void onError(Throwable e) {
       view.onError(e);
    }
}
