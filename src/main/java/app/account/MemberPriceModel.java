/*
 * Loads the membership price list for the member price view with one request that takes no values.
 * It follows the same pattern as the other models: the request runs on the IO scheduler and the
 * answer is observed on the main thread. It is written with anonymous Action1 classes instead of
 * lambdas, which behave the same way.
 */
package app.account;

import com.obnedex.pbk.bean.BaseBean;
import com.obnedex.pbk.data.MemberPriceData;
import com.obnedex.pbk.data.ResultData;

import model.BaseContract;
import model.BaseModel;
import net.ellazo.ApiClient;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 会员价格Model
 */
public class MemberPriceModel extends BaseModel<BaseContract.MemberPriceContract> {
    public MemberPriceModel(BaseContract.MemberPriceContract view) {
        super(view);
    }

    public Subscription loadMemberPrice() {
        // A BaseBean built with no arguments is sent. The whole ResultData wrapper goes to
        // onMemberPrice, not just its payload.
        return ApiClient.getInstance().getApiService()
                .memberPriceList(new BaseBean())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResultData<MemberPriceData>>() {
                    @Override
                    public void call(ResultData<MemberPriceData> memberPriceDataResultData) {
                        if (view != null) {
                            view.onMemberPrice(memberPriceDataResultData);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (view != null) {
                            view.onError(throwable);
                        }
                    }
                });
    }
}
