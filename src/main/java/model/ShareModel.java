/*
 * Loads the two pieces of data behind the share screen, the share info and the task progress, each
 * through its own method and callback. Each method returns its own Subscription, so the caller
 * must keep and cancel both. A release() drops any reply still in flight for either request.
 */
package model;

import com.obnedex.pbk.bean.BaseBean;
import com.obnedex.pbk.bean.ShareBean;

import net.ellazo.ApiClient;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Model for the share screen. Share info and progress load as two independent requests, and
 * neither waits for the other.
 */
public class ShareModel extends BaseModel<BaseContract.ShareProcessContract> {

    public ShareModel(BaseContract.ShareProcessContract view) {
        super(view);
    }

    /**
     * ShareBean is always built with 0, so callers cannot vary this request.
     */
    public Subscription loadShareInfo() {
        // Calls shareWx and sends the reply to onShare; the order in which it arrives relative to
        // loadProcess is not fixed.
        return ApiClient.getInstance().getApiService()
                .shareWx(new ShareBean(0))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        data -> {
                            if (view != null) {
                                view.onShare(data);
                            }
                        },
                        throwable -> {
                            // A failure here does not stop or cancel the other request.
                            if (view != null) {
                                view.onError(throwable);
                            }
                        }
                );
    }

    /**
     * Takes a no-argument BaseBean. Errors from both requests reach the same onError, so the
     * view cannot tell which one failed.
     */
    public Subscription loadProcess() {
        // Calls taskProcess and sends the reply to onProcess, so the view must fill the two parts
        // in whichever order the replies come.
        return ApiClient.getInstance().getApiService()
                .taskProcess(new BaseBean())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        data -> {
                            if (view != null) {
                                view.onProcess(data);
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
