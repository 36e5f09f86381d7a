/*
 * Runs the startup splash screen: it checks for an app update, fetches the splash ad settings, may
 * show a cached image or video ad, then moves on to the home, add-child or login screen, and after
 * that to the update screen when one is offered. The chain is initData, loadAppUpdateInfo,
 * loadPopInfo, then showAdMedia or scheduleNextPage, then proceedToNextPage; the AdFragment
 * callbacks re-enter at scheduleNextPage. An ad file that isn't cached yet is downloaded in the
 * background and can only be shown once it is present. The stopped flag, kept across recreation,
 * makes delayed navigation give up and has onStart navigate directly instead.
 */
package com.obnedex.pbk.mvp.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;

import com.obnedex.pbk.bean.BaseBean;
import com.obnedex.pbk.bean.OnOffBean;
import com.obnedex.pbk.data.AppUpData;
import com.obnedex.pbk.data.PopInfoData;
import com.obnedex.pbk.data.ResultData;
import com.obnedex.pbk.utils.BookDirManager;
import com.obnedex.pbk.utils.CollectionUtils;
import com.obnedex.pbk.utils.DataCache;
import com.obnedex.pbk.utils.FileDownloader;
import com.obnedex.pbk.utils.LogUtil;
import com.obnedex.pbk.utils.PreferenceHelper;
import com.obnedex.pbk.utils.DisplayUtils;
import com.obnedex.pbk.utils.StatusBarUtil;
import com.obnedex.pbk.utils.ToastUtils;
import com.obnedex.pbk.utils.UserSession;
import com.obnedex.pbk.utils.WebViewLauncher;
import com.google.gson.Gson;
import com.yueru.pb.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import net.ellazo.ApiClient;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 启动页，包括开屏广告
 */

public class LoadingActivity extends BaseFragmentActivity implements AdFragment.PlaybackListener {
    @BindView(R.id.iv_loading)
    ImageView loadingIv;
    @BindView(R.id.frame_ad)
    FrameLayout adFrameLayout;
    @BindView(R.id.webview)
    WebView webView;
    @BindView(R.id.fl_ad_pangolin)
    FrameLayout adPangolinFl;

    // 显示开屏的时长(毫秒)
    private final int splashDurationMs = 2500;
    /**
     * Time the activity object was created. Splash delays are measured from here, so the splash
     * lasts 2500 ms in total, not 2500 ms after each request.
     */
    private long startTime = System.currentTimeMillis();
    /**
     * Posts every delayed step to the main thread; it is created along with the activity.
     */
    private Handler handler = new Handler();
    /**
     * Update info from loadAppUpdateInfo; it stays null when that request fails, which
     * proceedToNextPage treats as no update.
     */
    private AppUpData appUpData = null;
    /**
     * Splash ad settings from loadPopInfo; null until a successful response arrives.
     */
    private PopInfoData popInfo = null;
    /**
     * Set in onStop and restored from saved state. Once true, pending navigation runnables return
     * early, showAdMedia adds no ad, and onStart or onRestoreInstanceState navigate at once.
     */
    private boolean stopped = false;
    private int screenWidth = 0;
    private int screenHeight = 0;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_loading;
    }


    @Override
    @SuppressLint("CheckResult")
    protected void initData() {
        StatusBarUtil.hideStatusBarViews(this);
        screenHeight = DisplayUtils.getScreenHeight(this);
        screenWidth = DisplayUtils.getScreenWidth(this);
        // Starts the request chain; everything after this is driven by callbacks and posted
        // runnables.
        loadAppUpdateInfo();
    }

    @Override
    public void onAdClicked() {
        // A click leaves the splash only when the ad has both a target URL and a click type;
        // otherwise this call does nothing.
        if (!TextUtils.isEmpty(popInfo.getUrl()) && !TextUtils.isEmpty(popInfo.getClickType())) {
            scheduleNextPage(true);
        }
    }

    @Override
    protected void loadData() {
        // FLAG_ACTIVITY_BROUGHT_TO_FRONT means the launch brought an existing task forward instead
        // of starting fresh, so this extra splash closes itself.
        if ((getIntent().getFlags() &
                Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
        }
    }

    @Override
    public void onAdFinished() {
        // Whether the ad ran to its end or failed, navigation goes on without opening the ad,
        // after whatever splash time is left.
        scheduleNextPage(false);
    }

    @Override
    public void onAdError(String errMsg) {
        scheduleNextPage(false);
    }

    /**
     * 拦截返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed so the user cannot leave during the splash; navigation happens only
        // through scheduleNextPage, proceedToNextPage or onStart.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Downloads an ad file, image or video, into the ad cache directory on a new thread and
     * records its path in DataCache under "ad_video_list", which keeps at most four paths, oldest
     * first. Example: with [a, b, c, d] stored, a is deleted before the download starts, leaving
     * [b, c, d], and a finished download e gives [b, c, d, e]. The trim runs again on completion
     * because the list is read afresh from DataCache at that point.
     */
    private void downloadAdVideo(String url, String fileName) {
        final DataCache dataCache = DataCache.getInstance();
        if (dataCache.getObject("ad_video_list") != null) {
            final ArrayList<String> adVideoList =
                    (ArrayList<String>) dataCache.getObject("ad_video_list");
            if (CollectionUtils.sizeOf(adVideoList) >= 4) {
                final File file = new File(adVideoList.get(0));
                BookDirManager.deleteRecursively(file);
                adVideoList.remove(0);
                dataCache.putObject("ad_video_list", adVideoList);
            }
        }
        // The download runs on its own thread; the listener callbacks touch only the log and
        // DataCache, never views.
        new Thread(new Runnable() {
            @Override
            public void run() {
                FileDownloader fileDownloader = new FileDownloader();
                fileDownloader.downloadFile(url, BookDirManager.getAdCacheDir().getAbsolutePath(), fileName, new FileDownloader.DownloadListener() {
                    @Override
                    public void onProgress(int progress) {
                        LogUtil.error("progress: " + progress);
                    }

                    @Override
                    public void onError(Exception e) {
                        LogUtil.error("down error: " + e.getMessage());
                    }

                    @Override
                    public void onComplete(File file) {
                        LogUtil.error("down file: " + file.getAbsolutePath());
                        final DataCache dataCache = DataCache.getInstance();
                        ArrayList<String> adVideoList = new ArrayList<>();
                        if (dataCache.getObject("ad_video_list") != null) {
                            adVideoList =
                                    (ArrayList<String>) dataCache.getObject("ad_video_list");
                        }
                        if (CollectionUtils.sizeOf(adVideoList) >= 4) {
                            final File oldestFile = new File(adVideoList.get(0));
                            BookDirManager.deleteRecursively(oldestFile);
                            adVideoList.remove(0);
                        }
                        adVideoList.add(file.getAbsolutePath());
                        dataCache.putObject("ad_video_list", adVideoList);
                    }
                });
            }
        }).start();
    }

    /**
     * Chooses the next screen: logged in with has_child "1" goes to MainActivity, logged in
     * otherwise goes to AddBabyActivity, and logged out goes to SwitchLoginActivity, which is told
     * whether an update is offered. When isAd is true and the ad has both a URL and a click type,
     * the ad page is also opened through WebViewLauncher after the destination is started.
     */
    private void proceedToNextPage(boolean isAd) {
        if (UserSession.isLoggedIn()) {
            if ("1".equals(UserSession.getLoginData().getHas_child())) {
                if (isAd && popInfo != null && !TextUtils.isEmpty(popInfo.getUrl())) {
                    startActivity(MainActivity.getStartIntent(this));
                    if (!TextUtils.isEmpty(popInfo.getClickType())) {
                        WebViewLauncher.openWebView(this, webView, popInfo.getName(),
                                popInfo.getUrl(), popInfo.getClickType());
                    }
                } else {
                    startActivity(MainActivity.getStartIntent(this));
                }
            } else {
                if (isAd && popInfo != null && !TextUtils.isEmpty(popInfo.getUrl())) {
                    startActivity(AddBabyActivity.newIntent(this));
                    if (!TextUtils.isEmpty(popInfo.getClickType())) {
                        WebViewLauncher.openWebView(this, webView, popInfo.getName(),
                                popInfo.getUrl(), popInfo.getClickType());
                    }
                } else {
                    startActivity(AddBabyActivity.newIntent(this));
                }
            }
        } else {
            if (isAd && popInfo != null && !TextUtils.isEmpty(popInfo.getUrl())) {
                startActivity(SwitchLoginActivity
                        .newIntent(this, false, appUpData != null && appUpData.getUp() == 1));
                if (!TextUtils.isEmpty(popInfo.getClickType())) {
                    WebViewLauncher.openWebView(this, webView, popInfo.getName(),
                            popInfo.getUrl(), popInfo.getClickType());
                }

            } else {
                startActivity(SwitchLoginActivity
                        .newIntent(this, false, appUpData != null && appUpData.getUp() == 1));
            }
        }

        // With an update offered, UpdateVersionActivity starts 50 ms later, forced when force is
        // 1, and only then does this screen finish; otherwise it finishes at once.
        if (appUpData != null && appUpData.getUp() == 1) {
            final LoadingActivity self = this;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (appUpData.getForce() == 1) {
                        startActivity(UpdateVersionActivity.getStartIntent(self,
                                appUpData, true));
                    } else {
                        startActivity(UpdateVersionActivity.getStartIntent(self,
                                appUpData, false));
                    }
                    self.finish();
                }
            }, 50);

        } else {
            finish();
        }

    }

    /**
     * Fetches the splash ad settings and either shows the ad after the rest of the splash time or
     * moves on. The request runs on the IO scheduler and is handled on the main thread, so the
     * callbacks may touch views and the handler. A failed request, or a result whose ret is not
     * "1", goes straight to scheduleNextPage(false).
     */
    private void loadPopInfo() {
        ApiClient.getInstance().getApiService()
                .popInfo(new OnOffBean(1))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResultData<PopInfoData>>() {
                    @Override
                    public void call(ResultData<PopInfoData> popInfoDataResultData) {
                        LogUtil.error("popinfo result 1 : " + new Gson().toJson(popInfoDataResultData));
                        if ("1".equals(popInfoDataResultData.getRet())
                                && popInfoDataResultData.getData() != null) {
                            popInfo = popInfoDataResultData.getData();
                            // Stores the three-month price and the ad switch in MemberPrice's
                            // static fields; the price is stored only when it is non-empty.
                            if (!TextUtils.isEmpty(popInfo.getThreeMonthPrice())) {
                                MemberPrice.threeMonthPrice = popInfo.getThreeMonthPrice();
                            }
                            MemberPrice.adEnabled = "1".equals(popInfo.getAdSwitch());
                            // The ad step runs unless the user has agreed, the ad type is "1" and
                            // shouldSkipAd returns true.
                            if (!PreferenceHelper.getInstance().isAgreed()
                                    || !"1".equals(popInfo.getAdType()) || !shouldSkipAd()) {
                                // An ad is shown only when show is 1 and there is a media URL;
                                // otherwise navigation continues.
                                if (popInfo.getShow() == 1
                                        && !TextUtils.isEmpty(popInfo.getImgUrl())) {
                                    // Wait out the rest of the splash: a response at 900 ms waits
                                    // 1600 ms, and one at 3000 ms waits 0. Once stopped, there is
                                    // no wait.
                                    long diff = System.currentTimeMillis() - startTime;
                                    if (diff < splashDurationMs) {
                                        diff = splashDurationMs - diff;
                                    } else {
                                        diff = 0;
                                    }
                                    if (stopped) {
                                        diff = 0;
                                    }
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            showAdMedia();
                                        }
                                    }, diff);
                                } else {
                                    scheduleNextPage(false);
                                }
                            }
                        } else {
                            scheduleNextPage(false);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.error("isPopAd throwable: " + throwable.getMessage());
                        scheduleNextPage(false);
                    }
                });
    }

    private void showAdMedia() {
        // The media type is chosen by URL: one ending in ".mp4" is treated as video, anything else
        // as an image. The cached file is "ad_" + id + the URL's extension, so id 7 with a URL
        // ending "x.jpg" gives "ad_7.jpg".
        if (popInfo.getImgUrl().endsWith(".mp4")) {
            final String url = popInfo.getImgUrl();
            final File file = new File(BookDirManager.getAdCacheDir(), "ad_" + popInfo.getId() +
                    url.substring(url.lastIndexOf(".")));
            LogUtil.error("file: " + file.getAbsolutePath());
            // Not cached yet: start the download and leave the splash without an ad.
            if (!file.exists()) {
                downloadAdVideo(url, file.getName());
                scheduleNextPage(false);
            } else {
                final MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                String width = null;
                String height = null;
                try {
                    // Reads only the stored width and height metadata; a file that can't be opened
                    // throws, which is caught and leaves both values null.
                    mediaMetadataRetriever.setDataSource(file.getAbsolutePath());
                    width = mediaMetadataRetriever
                            .extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                    height = mediaMetadataRetriever
                            .extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                } catch (RuntimeException e) {
                    LogUtil.error("video error: " + e.getMessage());
                } finally {
                    try {
                        // The retriever is released whether or not reading succeeded.
                        mediaMetadataRetriever.release();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                LogUtil.error("video: " + width + " " + height);
                // Empty dimensions, or a file that can't be opened at all (corrupt or partly
                // downloaded), mean the file can't be read as a video. It is deleted and fetched
                // again 60 ms later while navigation proceeds.
                if (!TextUtils.isEmpty(width) && !TextUtils.isEmpty(height)) {
                    // Once stopped, no ad fragment is added; onStart or onRestoreInstanceState
                    // handle navigation.
                    if (stopped) {
                        return;
                    }
                    loadingIv.setVisibility(View.GONE);
                    adFrameLayout.setVisibility(View.VISIBLE);
                    // The metadata strings are parsed into pixel sizes for AdFragment, and this
                    // activity is registered as its PlaybackListener.
                    AdFragment adFragment = AdFragment.newInstance(popInfo,
                            file.getAbsolutePath(), Integer.parseInt(width),
                            Integer.parseInt(height));
                    adFragment.setAdListener(this);
                    // replace keeps at most one ad fragment in frame_ad.
                    getSupportFragmentManager().beginTransaction().replace(R.id.frame_ad, adFragment)
                            .commit();
                } else {
                    scheduleNextPage(false);
                    BookDirManager.deleteRecursively(file);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            downloadAdVideo(url, file.getName());
                        }
                    }, 60);
                }

            }
        } else {
            final String url = popInfo.getImgUrl();
            final File file = new File(BookDirManager.getAdCacheDir(), "ad_" + popInfo.getId() +
                    url.substring(url.lastIndexOf(".")));
            LogUtil.error("file: " + file.getAbsolutePath());
            if (!file.exists()) {
                downloadAdVideo(url, file.getName());
                scheduleNextPage(false);
            } else {
                // inJustDecodeBounds reads only the image header into outWidth and outHeight,
                // without allocating pixels; both are -1 when the file can't be decoded, which the
                // check below treats as a corrupt file.
                final BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                int width = options.outWidth;
                int height = options.outHeight;
                if (width <= 0 || height <= 0) {
                    scheduleNextPage(false);
                    BookDirManager.deleteRecursively(file);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            downloadAdVideo(url, file.getName());
                        }
                    }, 60);
                    // A corrupt file is neither shown nor checked further.
                    return;
                }
                if (stopped) {
                    return;
                }
                LogUtil.errorTagged("xkxx", "pic: " + width + "  " + height + "  " + options
                        .outHeight);
                // A full decode confirms that the pixel data is readable, not just the header; a
                // null result is handled like a corrupt file.
                Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                if (bitmap == null) {
                    scheduleNextPage(false);
                    BookDirManager.deleteRecursively(file);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            downloadAdVideo(url, file.getName());
                        }
                    }, 60);
                } else {
                    loadingIv.setVisibility(View.GONE);
                    adFrameLayout.setVisibility(View.VISIBLE);
                    AdFragment adFragment = AdFragment.newInstance(popInfo,
                            file.getAbsolutePath(), width,
                            height);
                    adFragment.setAdListener(this);
                    getSupportFragmentManager().beginTransaction().replace(R.id.frame_ad, adFragment)
                            .commit();
                }
            }
        }
    }

    private boolean shouldSkipAd() {
        return false;
    }

    /**
     * Posts proceedToNextPage after the rest of the 2500 ms splash, or at once for an ad click.
     * Example: a call at 900 ms with isAd false waits 1600 ms, while a call at 3000 ms, or any
     * call with isAd true, waits 0. The runnable gives up if the screen has stopped in the
     * meantime, since onStart then navigates itself.
     */
    private void scheduleNextPage(final boolean isAd) {
        long diff = System.currentTimeMillis() - startTime;
        if (diff < splashDurationMs && !isAd) {
            diff = splashDurationMs - diff;
        } else {
            diff = 0;
        }
        if (isAd) {
            diff = 0;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (stopped) {
                    return;
                }
                proceedToNextPage(isAd);
            }
        }, diff);
    }

    private void loadAppUpdateInfo() {
        // Update check first: success stores appUpData, and any failure shows a toast. Every
        // outcome, including an error, then calls loadPopInfo, so startup goes on even without
        // update info.
        ApiClient.getInstance().getApiServiceWithTimeout(8).appUp(new BaseBean())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResultData<AppUpData>>() {
                    @Override
                    public void call(ResultData<AppUpData> data) {
                        if (data != null && "1".equals(data.getRet()) &&
                                data.getData() != null) {
                            appUpData = data.getData();
                        } else {
                            if (data != null && !TextUtils.isEmpty(data.getMsg())) {
                                ToastUtils.showToast(LoadingActivity.this, data.getMsg(), Toast.LENGTH_SHORT);
                            } else {
                                ToastUtils.showInternetError(LoadingActivity.this);
                            }
                        }
                        loadPopInfo();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToastUtils.showInternetError(LoadingActivity.this);
                        loadPopInfo();
                    }
                });
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores stopped so a recreated screen still knows it was stopped earlier.
        stopped = savedInstanceState.getBoolean("is_stop");
        LogUtil.error("onRestoreInstance !! " + stopped);
        // This runs after onStart, so a screen recreated after a stop goes straight on here, as
        // onStart does for one that returns.
        if (stopped) {
            proceedToNextPage(false);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        LogUtil.error("onSaveInstance !!");
        // Saved so that stopped survives the activity being recreated.
        outState.putBoolean("is_stop", stopped);
    }

    @Override
    protected void onStart() {
        super.onStart();
        LogUtil.error("onstart");
        // Coming back after a stop skips any remaining ad or wait and navigates right away; the
        // posted runnables do nothing, because stopped is true.
        if (stopped) {
            proceedToNextPage(false);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Set after super.onStop and not reset in onStart, so from now on only onStart or
        // onRestoreInstanceState drive navigation.
        stopped = true;
    }
}
