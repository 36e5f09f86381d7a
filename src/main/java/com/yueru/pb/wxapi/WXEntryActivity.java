/*
 * Screen that WeChat launches to deliver a reply: each incoming intent, including one sent to a
 * running instance through onNewIntent, goes to the SDK's handleIntent, which calls back onReq or
 * onResp. The SDK handle on the application is created here if it does not exist yet. Replies of
 * other kinds, or ones with an error code, are dropped without notice.
 */
package com.yueru.pb.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.obnedex.pbk.MyApplication;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * 微信回调页：微信授权、分享完成后由微信启动（WXPayEntryActivity 只换掉 onResp）。
 * A successful authorization is passed on as the app-local "com.wx.auth_brod_cast" broadcast with the
 * code in "wx_auth_code" and the request's state in "wx_auth_state" (received by SwitchLoginActivity
 * for login and UserFragment for binding, each taking only the state it sent). Every answer ends
 * this screen.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleWxIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest reply.
        setIntent(intent);
        handleWxIntent(intent);
    }

    private void handleWxIntent(Intent intent) {
        if (MyApplication.getInstance().getWxApi() == null) {
            // Makes sure the handle exists even if nothing earlier in this process created it.
            MyApplication.getInstance().initWxApi();
        }
        IWXAPI wxApi = MyApplication.getInstance().getWxApi();
        // An intent that is not a WeChat answer has nothing to hand on.
        if (!wxApi.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Both checks are needed: cancelled or denied authorizations and non-auth replies such as
        // share results send nothing.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            Intent intent = new Intent("com.wx.auth_brod_cast");
            intent.setPackage(getPackageName());
            intent.putExtra("wx_auth_code", ((SendAuth.Resp) resp).code);
            intent.putExtra("wx_auth_state", ((SendAuth.Resp) resp).state);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }
        finish();
    }
}
