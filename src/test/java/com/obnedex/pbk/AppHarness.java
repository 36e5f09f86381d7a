/*
 * Robolectric test helpers that start a local BackendServer, aim the app's base URLs at it, and
 * make io work run synchronously. The looper helpers advance the main looper so queued and delayed
 * posts run. The activity helpers follow the intents the app records as started. startBackend
 * changes global static state, so it affects every later test in the same process.
 */
package com.obnedex.pbk;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.yueru.pb.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import config.AppConfig;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Test helper: starts the backend replacement, points the app at it, and drives the main looper. */
public final class AppHarness {
    private AppHarness() {
    }

    /** The backend on a free local port; the app's one setting points at it. Network calls run in place. */
    public static BackendServer startBackend() {
        // The server is built from a string resource of the app; that value is not used anywhere
        // else here.
        BackendServer server = new BackendServer(RuntimeEnvironment.getApplication().getString(R.string.real_pwd));
        server.start();
        AppConfig.baseUrl = server.url();
        // The WeChat base URL points at the same server, so OAuth calls are served locally too.
        AppConfig.wxApiBaseUrl = server.url();
        // With io replaced by immediate, subscribeOn(io) makes the call on the subscribing thread,
        // so only the main-thread delivery is left for the looper to run.
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        try {
            // ButterKnife re-enables taps from a main-looper post that an earlier test may have dropped.
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            // The field is static, so the null receiver is right; setting it to true lets the next
            // click through.
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        return server;
    }

    /** Runs the main looper, its delayed work included, until cond holds (10 s at most). */
    public static void until(BooleanSupplier cond) {
        // A wall-clock deadline, so a condition that never holds fails after 10 s instead of
        // hanging.
        long end = System.currentTimeMillis() + 10000;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            // Advances the looper clock by 100 ms per round, so a post delayed by 2 s runs after
            // about 20 rounds.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                // The real-time sleep gives other threads time to answer before cond is checked
                // again.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The next activity the app started, as the app asked for it. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Creates and shows the next started activity, which must be of the given class. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Class<T> type) {
        Intent intent = nextStarted();
        assertNotNull("no activity started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, so its views are ready when
        // this returns.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Launches the activity and follows every activity the app starts, as a device would. */
    @SuppressWarnings("unchecked")
    public static List<Activity> runFrom(Class<? extends Activity> launcher) throws Exception {
        List<Activity> stack = new ArrayList<>();
        stack.add(Robolectric.buildActivity(launcher).setup().get());
        // At most ten started activities are followed, so an app that keeps starting activities
        // cannot loop forever.
        for (int i = 0; i < 10; i++) {
            // Three seconds of looper time let timed starts fire before the next intent is read.
            idle(3000);
            Intent intent = nextStarted();
            if (intent == null) {
                break;
            }
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            stack.add(Robolectric.buildActivity(type, intent).setup().get());
        }
        idle(500);
        // Activities that called finish() are dropped, so the list holds only what would stay on
        // screen.
        stack.removeIf(Activity::isFinishing);
        return stack;
    }

    /** Draws the activities, bottom first, into one PNG. */
    public static void screenshot(List<Activity> stack, File png) throws Exception {
        View bottom = stack.get(0).getWindow().getDecorView();
        // The bottom activity's size sets the bitmap, and every later window draws into it at that
        // size.
        Bitmap bitmap = Bitmap.createBitmap(bottom.getWidth(), bottom.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (Activity activity : stack) {
            if (activity != stack.get(0)) {
                canvas.drawColor(0x80000000); // the dim a translucent window puts over the one below
            }
            activity.getWindow().getDecorView().draw(canvas);
        }
        // Creates the output directory if it is missing; a png with no parent would throw here.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
