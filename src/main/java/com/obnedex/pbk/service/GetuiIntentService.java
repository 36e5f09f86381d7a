/*
 * Handles Getui push SDK callbacks, mostly by logging them, stores each new client id in
 * AppConfig.pushToken, and turns transmitted payloads into screen navigation. The payload is
 * parsed from JSON into GetuiMessageData, and its jump type picks the screen: "2" opens
 * RewardActivity and "3" opens RewardRecordActivity. An empty payload, a parse failure, a null
 * type or any other type sets MainActivity.openHomeTabOnResume and starts MainActivity instead.
 */
package com.obnedex.pbk.service;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.obnedex.pbk.data.GetuiMessageData;
import com.obnedex.pbk.mvp.ui.MainActivity;
import com.obnedex.pbk.mvp.ui.RewardActivity;
import com.obnedex.pbk.mvp.ui.RewardRecordActivity;
import com.obnedex.pbk.utils.LogUtil;
import com.google.gson.Gson;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

import config.AppConfig;

public class GetuiIntentService extends GTIntentService {
    @Override
    public void onReceiveServicePid(Context context, int pid) {
        LogUtil.error("GetuiIntentService onReceiveServicePid: " + pid);
    }

    // 初始化时或者接收到新token时调用
    @Override
    public void onReceiveClientId(Context context, String clientId) {
        LogUtil.error("GetuiIntentService onReceiveClientId -> clientid = " + clientId);
        // Each new client id overwrites the stored value in the shared static.
        AppConfig.pushToken = clientId;
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        // The payload bytes are decoded with the platform default charset.
        final String payload = new String(msg.getPayload());
        LogUtil.error("GetuiIntentService GTTransmitMessage: " + msg.getMessageId() + "&&\t" + msg.getPayloadId() + "&&\t" + payload + "&&\t" + msg.getTaskId());
        // The work is posted to the main looper, so parsing and starting the activity run on the
        // main thread about 50 ms later.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {

                if (!TextUtils.isEmpty(payload)) {
                    GetuiMessageData getuiMessageData = null;
                    // Gson throws on malformed JSON. The Throwable is logged and getuiMessageData
                    // stays null, which falls through to the home screen.
                    try {
                        getuiMessageData = new Gson().fromJson(payload, GetuiMessageData.class);
                    } catch (Throwable e) {
                        LogUtil.error("getui intent throwable: " + e.getMessage());
                        e.printStackTrace();
                    }
                    if (getuiMessageData != null) {
                        String type = getuiMessageData.getJumpType();

                        if (type != null) {
                            // Each case returns to skip the home fallback. For example, jumpType
                            // "3" starts only RewardRecordActivity.
                            switch (type) {
                                case "2":         // 推荐有奖励界面
                                    // FLAG_ACTIVITY_NEW_TASK is needed because the activity is
                                    // started from a service context.
                                    startActivity(RewardActivity.newIntent(context).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                                    return;
                                case "3":         // 奖励记录
                                    startActivity(RewardRecordActivity.newIntent(context).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                                    return;
                            }
                        }
                    }
                }

                // 其余跳转主页
                MainActivity.openHomeTabOnResume = true;
                // The static flag is already set when this intent is built and started.
                Intent intent = MainActivity.getStartIntent(context);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);

            }
        }, 50);
    }

    /**
     * This callback and the ones below only log and change no state.
     */
    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        LogUtil.error("GetuiIntentService onReceiveOnlineState: " + online);
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage gtCmdMessage) {
        LogUtil.error("GetuiIntentService onReceiveCommandResult: ");
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
        LogUtil.error("GetuiIntentService onNotificationMessageArrived: ");
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage gtNotificationMessage) {
        LogUtil.error("GetuiIntentService onNotificationMessageClicked: ");
    }

}
