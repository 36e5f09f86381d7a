/*
 * Replaces only the reply handling of WXEntryActivity, so intent intake and SDK setup stay the
 * same, and turns a WeChat payment reply into one of three toasts.
 */
package com.yueru.pb.wxapi;

import android.text.TextUtils;
import android.widget.Toast;

import com.obnedex.pbk.utils.ToastUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.yueru.pb.R;

/**
 * 微信支付回调页：微信支付结束后由微信启动。
 * The result is only shown as a toast, as the Alipay path does; membership itself comes from the
 * server the next time the user info is loaded. Every answer ends this screen.
 */
public class WXPayEntryActivity extends WXEntryActivity {

    @Override
    public void onResp(BaseResp resp) {
        // Replies of any other type show nothing but still close the screen.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                ToastUtils.showToast(this, getString(R.string.pay_success), Toast.LENGTH_SHORT);
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                ToastUtils.showToast(this, "支付已取消", Toast.LENGTH_SHORT);
            } else {
                // Any other error code shows the SDK's error text, or a generic failure message
                // when that text is empty.
                ToastUtils.showToast(this, TextUtils.isEmpty(resp.errStr) ? "支付失败" : resp.errStr,
                        Toast.LENGTH_SHORT);
            }
        }
        finish();
    }
}
