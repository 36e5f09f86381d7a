/*
 * Pages through the user's messages and deletes single messages for the message list view. Both
 * requests run on the IO scheduler and answer on the main thread through onMessageList or
 * onDeleteResult. Failures of either go to the shared onError. No page state is kept here, so the
 * caller tracks which page is shown and what to refresh after a delete.
 */
package app.account;

import com.obnedex.pbk.bean.MessageBean;
import com.obnedex.pbk.bean.MsgDelBean;

import model.BaseContract;
import model.BaseModel;
import net.ellazo.ApiClient;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Model for the message list: paged loading and deletion of single messages.
 */
public class MessageModel extends BaseModel<BaseContract.MessageListContract> {

    public MessageModel(BaseContract.MessageListContract view) {
        super(view);
    }

    /**
     * Deletes one message by msgId. The outcome goes only to onDeleteResult; this presenter does
     * not reload the list afterwards.
     */
    public Subscription deleteMessage(String msgId) {
        // msgId is a String and is wrapped unchanged in MsgDelBean. One call deletes one message,
        // so deleting several takes several calls.
        return ApiClient.getInstance().getApiService()
                .deleteMessage(new MsgDelBean(msgId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        data -> {
                            if (view != null) {
                                view.onDeleteResult(data);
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
     * Pages are requested with curPage and pageSize unchanged. Both callbacks are skipped once the
     * view is null.
     */
    public Subscription loadMessages(int curPage,int pageSize) {
        // For example, curPage 2 with pageSize 20 goes out as MessageBean(2, 20). No offset is
        // computed here.
        return ApiClient.getInstance().getApiService()
                .messageList(new MessageBean(curPage,pageSize))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        data -> {
                            if (view != null) {
                                view.onMessageList(data);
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
