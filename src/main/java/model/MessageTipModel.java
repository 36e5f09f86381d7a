/*
 * Requests message tips for a given lastId and forwards the reply or the error to the contract on
 * the main thread.
 */
package model;

import com.obnedex.pbk.bean.MessageTipBean;

import net.ellazo.ApiClient;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Keeps no state besides the inherited view, so every call is a separate request.
 */
public class MessageTipModel extends BaseModel<BaseContract.MessageTipContract> {

    public MessageTipModel(BaseContract.MessageTipContract view) {
        super(view);
    }

    /**
     * lastId is passed unchanged in MessageTipBean. Result and error both arrive on the main
     * thread and are dropped if the view is null. The Subscription is returned so the caller can
     * cancel.
     */
    public Subscription loadMessageTip(String lastId) {
        return ApiClient.getInstance().getApiService()
                .messageTip(new MessageTipBean(lastId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        data -> {
                            // The reply is forwarded without checking its content; deciding
                            // whether there are new tips is left to the contract.
                            if (view != null) {
                                view.onMessageTip(data);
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
