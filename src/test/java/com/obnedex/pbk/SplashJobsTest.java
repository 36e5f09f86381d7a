/*
 * Robolectric tests of the launcher LoadingActivity and what it starts: the update prompt and its
 * download, install or browser fallback, the splash ad cache and display, FileDownloader on a
 * missing file, and the crash log. The backend's update and pop-up answers are set before launch,
 * and after launch the test drains the intents the app started. It checks their order: the login
 * screen for a new user always comes first, and then the prompt or the ad's web page.
 * UpdateVersionActivity is built from the intent the launcher sent, so it gets the same extras.
 */
package com.obnedex.pbk;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.obnedex.pbk.mvp.ui.AdFragment;
import com.obnedex.pbk.mvp.ui.LoadingActivity;
import com.obnedex.pbk.mvp.ui.MemberPrice;
import com.obnedex.pbk.mvp.ui.SwitchLoginActivity;
import com.obnedex.pbk.mvp.ui.UpdateVersionActivity;
import com.obnedex.pbk.mvp.ui.WebViewActivity;
import com.obnedex.pbk.utils.BookDirManager;
import com.obnedex.pbk.utils.CrashHandler;
import com.obnedex.pbk.utils.DataCache;
import com.obnedex.pbk.utils.FileDownloader;
import com.yueru.pb.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Issue 11: the splash's update prompt and ad, and the crash log, from the launcher against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class SplashJobsTest {
    private BackendServer backend;
    private Application app;

    @Before
    public void setUp() {
        backend = AppHarness.startBackend();
        // Fetched after the runner has set up the test's Application.
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** The activities the app started since the last call, oldest first. */
    private static List<Intent> started() {
        List<Intent> list = new ArrayList<>();
        // AppHarness.nextStarted yields the newest start first, so each one is put at the front of
        // the list to keep the oldest first. Draining also means the next call only sees starts
        // made after this one.
        for (Intent i = AppHarness.nextStarted(); i != null; i = AppHarness.nextStarted()) {
            list.add(0, i);
        }
        return list;
    }

    /** Runs the launcher until it leaves and checks the next screen (a new user's) opened first. */
    private static List<Intent> launch() {
        // A new launcher is built each time; until runs the looper until the launcher finishes
        // itself, which happens once its checks are done.
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        AppHarness.until(loading::isFinishing);
        List<Intent> list = started();
        assertEquals(SwitchLoginActivity.class.getName(), list.get(0).getComponent().getClassName());
        return list;
    }

    /** The update prompt the launcher opened over the next screen. */
    private static UpdateVersionActivity prompt() {
        List<Intent> list = launch();
        // Exactly two starts: the login screen, then the update prompt over it.
        assertEquals(2, list.size());
        return Robolectric.buildActivity(UpdateVersionActivity.class, list.get(1)).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static List<String> cachedAds() {
        List<String> list = (List<String>) DataCache.getInstance().getObject("ad_video_list");
        // Nothing cached yet gives null, which is turned into an empty list so the callers can
        // poll the size.
        return list == null ? new ArrayList<>() : list;
    }

    @Test
    public void forcedUpdateOpensOverNextScreenDownloadsAndInstalls() {
        // force is true, so the prompt hides the later button.
        backend.setUpdate("1.1.0", true, "新版本", backend.url() + "apk/pb-1.1.0.apk");
        UpdateVersionActivity update = prompt();
        assertEquals("新版本", ((TextView) update.findViewById(R.id.update_info_tv)).getText().toString());
        assertEquals(View.GONE, update.findViewById(R.id.update_later_tv).getVisibility());

        update.findViewById(R.id.update_now_tv).performClick();
        Intent[] install = new Intent[1];
        // The one-element array lets the lambda hand back the intent. Polling stops when the
        // finished download starts the installer.
        AppHarness.until(() -> (install[0] = AppHarness.nextStarted()) != null);
        assertEquals("100%", ((TextView) update.findViewById(R.id.progress_tv)).getText().toString());
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The install intent uses a FileProvider content Uri, and the read grant is what lets the
        // installer open it.
        assertEquals("com.yueru.pb.fileProvider", install[0].getData().getAuthority());
        assertTrue((install[0].getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The package is saved under the app's external ppk folder at the same relative path as in
        // the URL.
        assertTrue(new File(update.getExternalFilesDir("ppk"), "apk/pb-1.1.0.apk").length() > 0);
    }

    @Test
    public void failedUpdateDownloadLetsBackLeave() {
        backend.setUpdate("1.1.0", false, "新版本", backend.url() + "apk/pb-1.1.0.apk");
        UpdateVersionActivity update = prompt();
        backend.setUpdate("1.1.0", false, "新版本", "");   // the package is gone when the download starts

        update.findViewById(R.id.update_now_tv).performClick();
        AppHarness.until(() -> AppHarness.nextStarted() != null);   // the failure hands the URL to a browser
        // A full back press (key down, then key up) must close a non-forced prompt once its
        // download has failed.
        update.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        update.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(update.isFinishing());
    }

    @Test
    public void splashRecreatedAfterAStopGoesOn() {
        ActivityController<LoadingActivity> first = Robolectric.buildActivity(LoadingActivity.class).setup();
        Bundle saved = new Bundle();
        // The first splash is stopped and destroyed part way through, and its saved state goes to
        // a new instance, which must still move on to the login screen.
        first.pause().stop().saveInstanceState(saved).destroy();
        LoadingActivity again = Robolectric.buildActivity(LoadingActivity.class).setup(saved).get();
        AppHarness.until(again::isFinishing);
        assertEquals(SwitchLoginActivity.class.getName(), started().get(0).getComponent().getClassName());
    }

    @Test
    public void updateWithPageUrlOpensBrowser() {
        // The update link points to a web page, not to an apk/ package, so the prompt opens it in
        // a browser instead of downloading it.
        String page = backend.url() + "download.html";
        backend.setUpdate("1.1.0", false, "新版本", page);
        UpdateVersionActivity update = prompt();
        assertEquals(View.VISIBLE, update.findViewById(R.id.update_later_tv).getVisibility());

        update.findViewById(R.id.update_now_tv).performClick();
        AppHarness.idle(100);
        Intent browser = AppHarness.nextStarted();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse(page), browser.getData());
    }

    @Test
    public void updateWithoutUrlSaysSoAndCloses() {
        // An empty link leaves nothing to open, so the prompt shows a toast and closes.
        backend.setUpdate("1.1.0", false, "新版本", "");
        UpdateVersionActivity update = prompt();

        update.findViewById(R.id.update_now_tv).performClick();
        AppHarness.idle(100);
        assertEquals("下载地址为空！", ShadowToast.getTextOfLatestToast());
        assertTrue(update.isFinishing());
    }

    @Test
    public void splashAdDownloadedOnceThenShownAndClickOpensItsPage() {
        String ad = backend.url() + "img/ad_9.png";
        String page = backend.url() + "activity.html";
        // Type 1 is the splash ad; id 9 and the picture URL name the file that is cached.
        backend.showPop(1, "9", ad, page, "1");
        launch();
        // The first launch only downloads the ad and keeps its path. The file keeps the name from
        // the URL.
        AppHarness.until(() -> cachedAds().size() == 1);
        assertEquals("ad_9.png", new File(cachedAds().get(0)).getName());
        // The same launch also fills MemberPrice's static price from the backend's data.
        assertEquals("68", MemberPrice.threeMonthPrice);

        // The second launch finds the cached ad and shows it in an AdFragment.
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        Fragment[] shown = new Fragment[1];
        AppHarness.until(() -> (shown[0] = loading.getSupportFragmentManager().findFragmentById(R.id.frame_ad)) != null);
        assertTrue(shown[0] instanceof AdFragment);
        AppHarness.idle(100);
        assertEquals(View.VISIBLE, shown[0].getView().findViewById(R.id.ad_image_iv).getVisibility());

        // A tap on the ad opens the login screen and then the ad's page in WebViewActivity above
        // it, with the link in web_url, and closes the splash.
        shown[0].getView().performClick();
        AppHarness.idle(100);
        List<Intent> list = started();
        assertEquals(SwitchLoginActivity.class.getName(), list.get(0).getComponent().getClassName());
        Intent web = list.get(1);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(page, web.getStringExtra("web_url"));
        assertTrue(loading.isFinishing());
    }

    @Test
    public void unreadableCachedAdVideoIsDeletedAndTheSplashGoesOn() throws Exception {
        backend.showPop(1, "11", backend.url() + "video/ad_11.mp4", "", "");
        File video = new File(BookDirManager.getAdCacheDir(), "ad_11.mp4");
        // Three bytes are not a playable video. The shadow is set so that reading this path
        // throws, as a damaged file does, and the launch must delete the file.
        Files.write(video.toPath(), new byte[]{1, 2, 3});   // cut short while it downloaded
        ShadowMediaMetadataRetriever.addException(DataSource.toDataSource(video.getAbsolutePath()),
                new IllegalArgumentException("setDataSource failed"));
        launch();
        assertFalse(video.exists());
    }

    @Test
    public void adFileTheServerDoesNotHaveIsNotSaved() throws Exception {
        File dir = BookDirManager.getAdCacheDir();
        CountDownLatch done = new CountDownLatch(1);
        List<File> saved = new ArrayList<>();
        new FileDownloader().downloadFile(backend.url() + "img/ad_12.jpg", dir.getAbsolutePath(), "ad_12.jpg", new FileDownloader.DownloadListener() {
            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onComplete(File file) {
                saved.add(file);
                done.countDown();
            }

            @Override
            public void onError(Exception e) {
                done.countDown();
            }
        });
        // Either callback releases the latch, so the wait only proves that the download ended;
        // saved staying empty proves it ended in onError.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals(0, saved.size());
        assertFalse(new File(dir, "ad_12.jpg").exists());
    }

    @Test
    public void adCacheKeepsTheFourNewest() throws Exception {
        List<String> old = new ArrayList<>();
        for (int i = 1; i <= 4; i++) {
            File f = new File(app.getCacheDir(), "ad_old" + i + ".png");
            Files.write(f.toPath(), new byte[]{1});
            old.add(f.getAbsolutePath());
        }
        // The cache list starts full with four paths, oldest first.
        DataCache.getInstance().putObject("ad_video_list", new ArrayList<>(old));
        backend.showPop(1, "10", backend.url() + "img/ad_10.png", "", "");
        launch();
        AppHarness.until(() -> cachedAds().size() == 4 && cachedAds().get(3).endsWith("ad_10.png"));

        // Adding the new ad pushes out the oldest entry: [old1, old2, old3, old4] becomes [old2,
        // old3, old4, ad_10]. The dropped entry's file is deleted, and the new file must have
        // content.
        assertEquals(old.subList(1, 4), cachedAds().subList(0, 3));
        assertFalse(new File(old.get(0)).exists());
        assertTrue(new File(cachedAds().get(3)).length() > 0);
    }

    @Test
    public void uncaughtErrorLeavesCrashLog() throws Exception {
        // Storage is set to mounted because the log is written under the app's external files
        // folder.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        List<Throwable> passedOn = new ArrayList<>();
        try {
            // On a device MyApplication installs CrashHandler over the platform's handler, which ends the
            // process; every test's app here shares one JVM, so it is installed again over a stand-in.
            Thread.setDefaultUncaughtExceptionHandler((t, e) -> passedOn.add(e));
            // CrashHandler is set up after the replacement handler is installed, so the handler it
            // passes errors on to is the one that records them in passedOn.
            CrashHandler.getInstance().init(app);
            Thread crashing = new Thread(() -> {
                throw new IllegalStateException("boom in worker");
            });
            crashing.start();
            // An uncaught-exception handler runs on the failing thread before that thread ends, so
            // join waits until the log has been written.
            crashing.join();
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        File[] logs = new File(app.getExternalFilesDir(null), "pbk_crash").listFiles();
        assertNotNull(logs);
        assertEquals(Arrays.toString(logs), 1, logs.length);
        String log = new String(Files.readAllBytes(logs[0].toPath()), StandardCharsets.UTF_8);
        assertTrue(log, log.contains("IllegalStateException: boom in worker"));
        // A single entry shows the error was passed on exactly once after it was logged.
        assertEquals(1, passedOn.size());
    }
}
