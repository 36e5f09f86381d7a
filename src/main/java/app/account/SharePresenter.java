package app.account;

import com.obnedex.pbk.bean.BaseBean;
import com.obnedex.pbk.bean.ShareBean;

import net.ellazo.ApiClient;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Presenter for the share screen. Share info and progress load as two independent requests, and
 * neither waits for the other.
 */
public class SharePresenter extends BasePresenter<AccountContract.ShareProcessContract> {

    public SharePresenter(AccountContract.ShareProcessContract view) {
        super(view);
    }

    /**
     * ShareBean is always built with 0, so callers cannot vary this request.
     */
    public Subscription loadShareInfo() {
        return ApiClient.getInstance().getApiService()
                .getShareInfo(new ShareBean(0))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        data -> {
                            if (view != null) {
                                view.showShareInfo(data);
                            }
                        },
                        throwable -> {
                            if (view != null) {
                                view.showError(throwable);
                            }
                        }
                );
    }

    /**
     * Takes a no-argument BaseBean. Errors from both requests reach the same showError, so the
     * view cannot tell which one failed.
     */
    public Subscription loadProcess() {
        return ApiClient.getInstance().getApiService()
                .getProcess(new BaseBean())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        data -> {
                            if (view != null) {
                                view.showProcess(data);
                            }
                        },
                        throwable -> {
                            if (view != null) {
                                view.showError(throwable);
                            }
                        }
                );
    }
}
