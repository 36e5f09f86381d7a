/*
 * Pays for one membership item passed in through the intent. Two checkboxes act as a radio pair
 * for WeChat Pay and Alipay. Pay-now posts the item id to the matching endpoint on the IO
 * scheduler and hands the answer to PayUtils on the main thread. The Alipay outcome returns later
 * as a message to PayResultHandler. On success it shows a toast, asks MainActivity to open its
 * user tab and finishes this screen.
 */
package com.obnedex.pbk.mvp.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obnedex.pbk.bean.PayWXBean;
import com.obnedex.pbk.data.MemberPriceItemData;
import com.obnedex.pbk.data.PayWXData;
import com.obnedex.pbk.data.PayZhiData;
import com.obnedex.pbk.data.ResultData;
import com.obnedex.pbk.data.ZhiResultData;
import com.obnedex.pbk.utils.LogUtil;
import com.obnedex.pbk.utils.PayUtils;
import com.obnedex.pbk.utils.ToastUtils;
import com.google.gson.Gson;
import com.yueru.pb.R;

import java.lang.ref.WeakReference;

import net.ellazo.ApiClient;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MemberPayActivity extends BaseFragmentActivity {

    @BindView(R.id.pay_title_tv)
    TextView payTitleTv;
    @BindView(R.id.pay_money_tv)
    TextView payMoneyTv;
    @BindView(R.id.pay_wx_cb)
    CheckBox payWxCb;
    @BindView(R.id.pay_zhi_cb)
    CheckBox payZhiCb;

    /**
     * The item being bought. It is read from the intent in onPreCreate and supplies the title, the
     * shown price and the id sent with the payment request.
     */
    private MemberPriceItemData priceItem;
    /**
     * Created along with the activity and handed to PayUtils.payWithAlipay, so the Alipay outcome
     * comes back here as a message.
     */
    private PayResultHandler payResultHandler = new PayResultHandler(this);

    public static Intent getStartIntent(Context context, MemberPriceItemData priceItem) {
        Intent intent = new Intent(context, MemberPayActivity.class);
        // The key must match the one read in onPreCreate, and the item travels as a Serializable.
        intent.putExtra("member_price_data", priceItem);
        return intent;
    }

    @Override
    protected String getTitleText() {
        return getResources().getString(R.string.member_pay);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_member_pay;
    }

    @Override
    protected void onPreCreate() {
        super.onPreCreate();
        if (getIntent() != null) {
            priceItem = (MemberPriceItemData) getIntent().getSerializableExtra("member_price_data");
        }
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected boolean isHeaderEnabled() {
        return true;
    }

    @Override
    protected void initData() {
        // priceItem is used without a null check, so the activity must be started with the extra
        // from getStartIntent.
        payTitleTv.setText(priceItem.getTitle());

        // A non-zero free status shows price, and zero shows past_price. Either way the amount is
        // followed by the R.string.yuan text; for example, 30 becomes "30" plus that text.
        if (priceItem.getFreeStatus() != 0) {
            payMoneyTv.setText(new StringBuilder().append(priceItem.getPrice()).append(getString(R.string.yuan)).toString());
        } else {
            payMoneyTv.setText(new StringBuilder().append(priceItem.getPast_price()).append(getString(R.string.yuan)).toString());
        }

        // WeChat Pay is the default. The checked box is disabled so it cannot be unticked
        // directly, and the listeners are attached afterwards, so these initial calls trigger none
        // of them.
        payWxCb.setChecked(true);
        payWxCb.setEnabled(false);
        payZhiCb.setChecked(false);
        payZhiCb.setEnabled(true);

        // Ticking one box enables and unticks the other and then locks itself, which keeps exactly
        // one method chosen. The untick call reaches the other listener with isChecked false and
        // does nothing.
        payWxCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    payZhiCb.setEnabled(true);
                    payZhiCb.setChecked(false);
                    payWxCb.setEnabled(false);
                }
            }
        });

        payZhiCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    payWxCb.setEnabled(true);
                    payWxCb.setChecked(false);
                    payZhiCb.setEnabled(false);
                }
            }
        });
    }

    @OnClick({R.id.pay_wx_ll, R.id.pay_zhi_ll, R.id.pay_now_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pay_wx_ll:
                // Tapping the row of the method already chosen does nothing. Otherwise setChecked
                // fires the listener above, which swaps the boxes.
                if (payWxCb.isChecked()) {
                    return;
                }
                payWxCb.setChecked(true);

                break;
            case R.id.pay_zhi_ll:
                if (payZhiCb.isChecked()) {
                    return;
                }
                payZhiCb.setChecked(true);

                break;
            case R.id.pay_now_tv:
                Observable observable;
                Action1 action;
                Action1<Throwable> errorAction;
                // Both methods send the same request bean holding the item id; only the endpoint
                // and the response type differ.
                if (payWxCb.isChecked()) {
                    showProgressDialog();
                    PayWXBean payWXBean = new PayWXBean(priceItem.getId());

                    observable = ApiClient.getInstance().getApiService().payWx(payWXBean)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread());
                    action = new Action1<ResultData<PayWXData>>() {
                        @Override
                        public void call(ResultData<PayWXData> result) {
                            dismissProgressDialog();
                            PayUtils.payWithWeChat(MemberPayActivity.this, result.getData());
                            LogUtil.error("result data: " + new Gson().toJson(result));
                        }
                    };
                    // A failed request only closes the progress dialog, and no message is shown.
                    errorAction = new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            dismissProgressDialog();
                        }
                    };
                } else if (payZhiCb.isChecked()) {
                    showProgressDialog();
                    PayWXBean payWXBean = new PayWXBean(priceItem.getId());

                    observable = ApiClient.getInstance().getApiService().payZhi(payWXBean)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread());
                    action = new Action1<ResultData<PayZhiData>>() {
                        @Override
                        public void call(ResultData<PayZhiData> result) {
                            dismissProgressDialog();
                            // Only the body string goes to the Alipay flow, together with
                            // payResultHandler, which receives the outcome later.
                            PayUtils.payWithAlipay(MemberPayActivity.this, result.getData().getBody(), payResultHandler);
                            LogUtil.error("result data: " + new Gson().toJson(result));
                        }
                    };
                    errorAction = new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            dismissProgressDialog();
                        }
                    };
                } else {
                    // If neither box is ticked, nothing is requested.
                    return;
                }
                // Subscribing is what starts the request.
                observable.subscribe(action, errorAction);
                break;
            default:
                break;
        }
    }

    /**
     * Receives the Alipay outcome. The weak reference lets it drop messages that arrive after the
     * activity has been collected.
     */
    private class PayResultHandler extends Handler {
        private WeakReference<MemberPayActivity> activityRef;

        public PayResultHandler(MemberPayActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (activityRef.get() == null) {
                return;
            }
            MemberPayActivity activity = activityRef.get();
            switch (msg.what) {
                case 101:
                    // msg.obj is turned into JSON and parsed back into ZhiResultData, so any
                    // object whose fields match that class can be read.
                    String message = new Gson().toJson(msg.obj);
                    LogUtil.error("message: " + message);
                    ZhiResultData zhiResultData = new Gson().fromJson(message, ZhiResultData.class);
                    if ("9000".equals(zhiResultData.getResultStatus())) {
                        // 返回值中的RESULT_CODE为“9000”则代表支付成功
                        ToastUtils.showToast(activity, getString(R.string.pay_success), 0);
                        // The user-tab flag is set before MainActivity opens, so its next resume
                        // lands on the user tab, and this screen then finishes. A toast duration
                        // of 0 equals Toast.LENGTH_SHORT.
                        MainActivity.openUserTabOnResume = true;
                        startActivity(MainActivity.getStartIntent(activity));
                        finish();
                    } else {
                        // Any other status shows the memo text returned with the result.
                        ToastUtils.showToast(activity, zhiResultData.getMemo(), 0);
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
