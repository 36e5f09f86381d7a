/*
 * Sets up process-wide state when the app starts and keeps the list of live activities that other
 * code registers with it. onCreate runs in a fixed order. It installs the crash handler, publishes
 * the static instance and creates the activity list. It then wipes the "ACache" file cache, fills
 * the AppConfig and CacheKeys globals, and registers the WeChat API only for a logged-in user who
 * has agreed. addActivity and removeActivity keep that list in the order activities were added.
 * exitApp walks it to close everything, and forceRelogin uses it to find the top screen before
 * sending the user back to login. The url field holds a page address whose "sid" query parameter
 * getSid extracts.
 */
package com.obnedex.pbk;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;
import android.widget.Toast;

import com.obnedex.pbk.mvp.ui.SwitchLoginActivity;
import com.obnedex.pbk.utils.AppInfoUtils;
import com.obnedex.pbk.utils.CollectionUtils;
import com.obnedex.pbk.utils.CrashHandler;
import com.obnedex.pbk.utils.DataCache;
import com.obnedex.pbk.utils.LogUtil;
import com.obnedex.pbk.utils.PreferenceHelper;
import com.obnedex.pbk.utils.UserSession;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import config.AppConfig;
import config.CacheKeys;

public class MyApplication extends MultiDexApplication {
    /**
     * Assigned in onCreate, so getInstance returns null for any caller that runs before the
     * Application has been created.
     */
    private static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    public static String getWxAppId() {
        return "YOUR_WECHAT_APP_ID";
    }

    public static String getWxAppSecret() {
        return "YOUR_WECHAT_APP_SECRET";
    }

    /**
     * Ordered oldest to newest by addActivity calls; it is null until onCreate runs, so add and
     * remove must not be called before that.
     */
    private List<Activity> activities;
    private IWXAPI wxApi;
    private String url = "";

    /**
     * 清除缓存数据
     */
    private void clearACache() {
        // The cache lives in an "ACache" folder under the app's internal files directory and is
        // cleared on every process start, so nothing stored there survives a relaunch.
        DataCache aCache = DataCache.create(new File(getFilesDir(), "ACache"));
        DataCache.clear(aCache);
    }

    private void initGlobalConfig() {
        // 阅读历史缓存Key
        if (UserSession.isLoggedIn() && !TextUtils.isEmpty(UserSession.getLoginData().getUid())) {
            // Keys get the user id appended so each account keeps its own reading history and
            // last-message id; when logged out or the uid is empty, CacheKeys keep whatever values
            // they already had.
            CacheKeys.HISTORY = "history_list_" + UserSession.getLoginData().getUid();
            CacheKeys.MSG_LAST_ID = "msg_lately_id" + UserSession.getLoginData().getUid();
        }

        // app版本
        AppConfig.appVersionId = "" + AppInfoUtils.getVersionId(this);
        AppConfig.appVersionName = "" + AppInfoUtils.getVersionName(this);

        // 设备信息
        AppConfig.manufacturer = Build.MANUFACTURER.replace(" ", "_");
        AppConfig.model = Build.MODEL.replace(" ", "_");

        // 其他配置
        try {
            // Reads the manifest meta-data; if the package lookup fails, isLoggable and channel
            // keep their previous values.
            ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            AppConfig.isLoggable = appInfo.metaData.getBoolean("IS_LOGGABLE", false);
            AppConfig.channel = appInfo.metaData.getString("CHANNEL", "");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // machineType, uuid and machineId are not set in this method, so the log shows whatever
        // AppConfig held before.
        LogUtil.error("GConfig: \n"
                + "app_version_name: " + AppConfig.appVersionName + "\t"
                + "app_version_id: " + AppConfig.appVersionId + "\t"
                + "machine_type: " + AppConfig.machineType + "\t"
                + "uuid: " + AppConfig.uuid + "\t"
                + "machine_id: " + AppConfig.machineId + "\t"
                + "manufacturer: " + AppConfig.manufacturer + "\t"
                + "model: " + AppConfig.model + "\t"
                + "channel: " + AppConfig.channel);
    }

    private void initOptional() {
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void exitApp(boolean killProcess) {
        if (CollectionUtils.sizeOf(activities) > 0) {
            // Reverses the list in place so the newest activity is finished first; the order no
            // longer matters afterwards because the list is cleared.
            Collections.reverse(activities);

            for (Activity activity : activities) {
                if (!activity.isFinishing()) {
                    activity.finish();
                }
            }
        }

        activities.clear();

        if (killProcess) {
            // The 200 ms delay on the main looper gives the finish calls above time to be
            // processed before the process is killed and the VM exits.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 结束进程
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(0);
                }
            }, 200);
        }
    }

    public IWXAPI getWxApi() {
        return wxApi;
    }

    public String getSid() {
        // For a url whose query is "sid=abc" this returns "abc"; a url with no sid parameter gives
        // null, and an empty url gives "".
        if (!TextUtils.isEmpty(url)) {
            return Uri.parse(url).getQueryParameter("sid");
        } else {
            return "";
        }
    }

    public String getUrl() {
        return url;
    }

    public void initDeferred() {
    }

    public void initWxApi() {
        // Makes the call idempotent, so it can be called at startup and again later without
        // registering twice.
        if (wxApi != null) {
            return;
        }

        // 注册至微信
        wxApi = WXAPIFactory.createWXAPI(this, getWxAppId(), true);
        wxApi.registerApp(getWxAppId());
    }

    /**
     * 强制登出，弹出重新登录提示
     */
    public void forceRelogin(String msg) {
        // Posting to the main looper lets callers on any thread trigger this, since Toast and
        // startActivity need the UI thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (CollectionUtils.sizeOf(activities) > 0) {
                    // The last element is the most recently added activity; if it is already
                    // finishing, no message or login screen is shown, but logout and the finishing
                    // of the other activities below still happen.
                    Activity activity = activities.get(activities.size() - 1);

                    if (!activity.isFinishing()) {
                        Toast.makeText(activity, TextUtils.isEmpty(msg) ? "请重新登录！" : msg, Toast.LENGTH_LONG).show();
                        activity.startActivity(SwitchLoginActivity.newIntent(activity, false, false));
                    }

                    UserSession.onLogout();

                    // Every registered activity except SwitchLoginActivity instances is finished,
                    // including the one that just launched the login screen; with an empty list
                    // nothing happens, not even the logout.
                    for (Activity a : activities) {
                        if (a instanceof SwitchLoginActivity) {
                            continue;
                        }

                        a.finish();
                    }
                }
            }
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The crash handler is set up before any other start-up step runs.
        CrashHandler.getInstance().init(this.getApplicationContext());

        instance = this;
        activities = new ArrayList<>();

        // 清除缓存
        clearACache();

        initGlobalConfig();
        initOptional();

        // When this condition fails, getWxApi returns null until initWxApi is called from
        // elsewhere.
        if (UserSession.isLoggedIn() && PreferenceHelper.getInstance().isAgreed()) {
            initWxApi();
        }

        initDeferred();
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
