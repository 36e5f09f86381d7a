package app.account;

import com.obnedex.pbk.bean.RandomListBean;

import net.ellazo.ApiClient;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RandomBookPresenter extends BasePresenter<AccountContract.RandomBookView> {

    public RandomBookPresenter(AccountContract.RandomBookView view) {
        super(view);
    }

    /**
     * time is wrapped unchanged in RandomListBean. Results go to showRandomBooks on the main
     * thread, or nowhere if the view is null. The caller keeps the Subscription to cancel.
     */
    public Subscription loadRandomBooks(int time) {
        return ApiClient.getInstance().getApiService()
                .getRandomBooks(new RandomListBean(time))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        data -> {
                            if (view != null) {
                                view.showRandomBooks(data);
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
