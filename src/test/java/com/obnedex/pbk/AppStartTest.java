/*
 * Runs the launcher, LoadingActivity, with no stored state against a fresh local BackendServer. It
 * checks that the start ends with UserAgreementDialogActivity on top of SwitchLoginActivity.
 * Before asserting, it writes a screenshot of the stack and the top activity's class name into
 * target/start/.
 */
package com.obnedex.pbk;

import android.app.Activity;

import com.obnedex.pbk.mvp.ui.LoadingActivity;
import com.obnedex.pbk.mvp.ui.SwitchLoginActivity;
import com.obnedex.pbk.mvp.ui.UserAgreementDialogActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;

/** The start: the launcher as a new user, against the backend replacement; leaves target/start/. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {
    private BackendServer backend;

    @Before
    public void setUp() {
        // Each test gets its own server and tearDown stops it, so no server outlives its test.
        backend = AppHarness.startBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void newUserLandsOnLoginChoiceWithAgreement() throws Exception {
        List<Activity> stack = AppHarness.runFrom(LoadingActivity.class);
        // runFrom returns the activities in the order they started, so the last entry is the one
        // on top and the one before it lies beneath.
        Activity top = stack.get(stack.size() - 1);
        // The screenshot and name file are written before the assertions, so they are left behind
        // even when the start lands on another screen.
        AppHarness.screenshot(stack, new File("target/start/screen.png"));
        Files.write(new File("target/start/activity.txt").toPath(), top.getClass().getName().getBytes(StandardCharsets.UTF_8));

        assertEquals(UserAgreementDialogActivity.class, top.getClass());
        assertEquals(SwitchLoginActivity.class, stack.get(stack.size() - 2).getClass());
    }
}
