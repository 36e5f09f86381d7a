/*
 * Loads message pages and deletes messages through MessageModel. Successes go to the list or
 * delete callbacks, and other replies go to onResultError.
 */
package presenter;

import android.content.Context;

import com.obnedex.pbk.data.MessageListData;
import com.obnedex.pbk.data.ResultData;
import model.BaseContract;
import app.account.MessageModel;
import view.BaseView;

/**
 * Message list presenter, backed by MessageModel as its model. Both calls share one
 * subscription.
 */
public class MessageListPresenter extends BasePresenter<BaseView.MessageListView, MessageModel> implements BaseContract.MessageListContract{

    public MessageListPresenter(BaseView.MessageListView view, Context context) {
        super(view, context);
        model = new MessageModel(this);
    }

    public void deleteMessage(String messageId){
        if (model == null)
            return;
        // Deleting cancels a page load still in flight, and a page load does the same to a delete.
        replaceSubscription(model.deleteMessage(messageId));
    }

    public void loadMessages(int curPage, int pageSize){
        if (model == null)
            return;
        // The page number and size go to the model unchanged.
        replaceSubscription(model.loadMessages(curPage, pageSize));
    }

    @Override
    public void onMessageList(ResultData<MessageListData> data) {
        // Success needs ret "1" and a non-null payload; a null result goes to onResultError.
        if (data != null && "1".equals(data.getRet()) && data.getData() != null) {
            view.showMessages(data);
        } else
            view.onResultError(data);
    }

    @Override
    public void onDeleteResult(ResultData data) {
        // Deletion checks only ret, so a reply without a payload still counts as success.
        if (data != null && "1".equals(data.getRet())) {
            view.onDeleteSuccess(data);
        } else
            view.onResultError(data);
    }

    @Override
    public void onError(Throwable e) {
        // Errors go to onNetworkError instead of an onError on the view.
        view.onNetworkError(e);
    }
}
