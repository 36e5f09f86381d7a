/*
 * Starts a payment through one of two SDKs. A WeChat request is filled from server-supplied order
 * fields and sent through the app-wide API object. An Alipay order string is paid on a new thread,
 * and its result map is posted to the caller's handler as message 101.
 */
package com.obnedex.pbk.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.obnedex.pbk.MyApplication;
import com.obnedex.pbk.data.PayWXData;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.Map;

public class PayUtils {
    public static void payWithWeChat(Context context, PayWXData wxData) {
        IWXAPI iwxapi = MyApplication.getInstance().getWxApi();

        PayReq request = new PayReq();
        request.appId = wxData.getAppid();
        request.partnerId = wxData.getPartnerId();
        request.prepayId = wxData.getPrepayId();
        request.nonceStr = wxData.getNonceStr();
        request.timeStamp = wxData.getTimeStamp();
        request.packageValue = wxData.getPackageStr();
        request.sign = wxData.getSign();

        // sendReq returns false when the request can't be handed to WeChat, and the toast then
        // asks the user to install WeChat.
        if (!iwxapi.sendReq(request))
            ToastUtils.showToast(context, "请安装微信！", Toast.LENGTH_SHORT);
    }

    public static void payWithAlipay(final Activity activity, final String payInfo, final Handler handler) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                Map<String, String> result = alipay.payV2(payInfo, true);

                Message msg = handler.obtainMessage();
                msg.what = 101;
                msg.obj = result;
                msg.sendToTarget();
            }
        };

        // payV2 blocks until the payment ends, so it runs off the calling thread, and the
        // handler's looper delivers the result.
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

}
