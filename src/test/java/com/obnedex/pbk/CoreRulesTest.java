/*
 * Checks, without any backend, the lower-level rules the screens depend on. DataCache storage is
 * read back through separate instances, and the login session must survive a clear of the ACache
 * directory. BitmapUtils.scaleBitmap is given an immutable bitmap of the same size,
 * SoftKeyboardWatcher must call several listeners in the order they registered, and AesDecryptor
 * must round-trip only with the right key. Each test builds its own inputs, and only the
 * application's singletons are shared.
 */
package com.obnedex.pbk;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.View;

import com.obnedex.pbk.data.LoginData;
import com.obnedex.pbk.utils.AesDecryptor;
import com.obnedex.pbk.utils.BitmapUtils;
import com.obnedex.pbk.utils.DataCache;
import com.obnedex.pbk.utils.DisplayUtils;
import com.obnedex.pbk.utils.SoftKeyboardWatcher;
import com.obnedex.pbk.utils.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** The rules the jobs rest on: the local store, the book password cipher, and the picture and keyboard helpers. */
@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest {

    @Test
    public void dataCacheKeepsValuesOnDiskAndSurvivesTheStartupClear() {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "store");
        // Every call builds a new DataCache on the same directory, so the values read back must
        // come from disk and not from one instance's memory. A new File made from the same path
        // string finds them too.
        DataCache.create(dir).putString("k", "v");
        DataCache.create(dir).putObject("list", new java.util.ArrayList<>(java.util.Arrays.asList("a", "b")));
        assertEquals("v", DataCache.create(new File(dir.getPath())).getString("k"));
        assertEquals(java.util.Arrays.asList("a", "b"), DataCache.create(dir).getObject("list"));
        DataCache.create(dir).remove("k");
        assertNull(DataCache.create(dir).getString("k"));

        // MyApplication clears filesDir/ACache on every start; the login session must outlive it.
        LoginData login = new com.google.gson.Gson().fromJson("{\"uid\":\"7\",\"token\":\"\"}", LoginData.class);
        UserSession.onLogin(login);
        // Clears the directory the application clears on every start. The session still counts as
        // logged in afterwards, so it is not kept there.
        DataCache.clear(DataCache.create(new File(RuntimeEnvironment.getApplication().getFilesDir(), "ACache")));
        assertTrue(UserSession.isLoggedIn());
        UserSession.onLogout();
        assertTrue(!UserSession.isLoggedIn());
    }

    @Test
    public void scalingToTheSameSizeKeepsTheBitmapUsable() {
        // Copying with false makes the input immutable. The test checks that a same-size scale
        // returns a bitmap that is not recycled and is still 40 wide.
        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).copy(Bitmap.Config.ARGB_8888, false);
        Bitmap scaled = BitmapUtils.scaleBitmap(picture, 40, 30);
        assertFalse(scaled.isRecycled());
        assertEquals(40, scaled.getWidth());
    }

    @Test
    public void eachKeyboardListenerHearsTheKeyboardOpenAndClose() {
        int screen = DisplayUtils.getScreenHeight(RuntimeEnvironment.getApplication());
        // A one-element array, so the anonymous views can read a bottom edge that the test changes
        // between layout passes.
        int[] bottom = {screen};
        List<String> heard = new ArrayList<>();
        List<View> views = new ArrayList<>();
        for (String name : new String[]{"a", "b"}) {
            View view = new View(RuntimeEnvironment.getApplication()) {
                @Override
                public void getWindowVisibleDisplayFrame(Rect outRect) {
                    outRect.set(0, 0, 100, bottom[0]);
                }
            };
            SoftKeyboardWatcher.getInstance(RuntimeEnvironment.getApplication()).addKeyboardListener(view, new SoftKeyboardWatcher.KeyboardListener() {
                public void onKeyboardShown() { heard.add(name + " shown"); }
                public void onKeyboardHidden() { heard.add(name + " hidden"); }
            });
            views.add(view);
        }
        // A visible frame cut to half the screen height reads as the keyboard opening, and the
        // full height reads as it closing. Dispatching to each view in turn gives the order a, b
        // for each event.
        bottom[0] = screen / 2;
        for (View v : views) {
            v.getViewTreeObserver().dispatchOnGlobalLayout();
        }
        bottom[0] = screen;
        for (View v : views) {
            v.getViewTreeObserver().dispatchOnGlobalLayout();
        }
        assertEquals(Arrays.asList("a shown", "b shown", "a hidden", "b hidden"), heard);
    }

    @Test
    public void aesDecryptsWithTheKeyAndFailsWithAnother() throws Exception {
        String key = RuntimeEnvironment.getApplication().getString(com.yueru.pb.R.string.real_pwd);
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // Encrypts with the JDK's AES/ECB/PKCS5Padding using the app's key string, then encodes as
        // Base64, the form decryptFromBase64 accepts.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        String sealed = java.util.Base64.getEncoder().encodeToString(cipher.doFinal("zip-pass-42".getBytes(StandardCharsets.UTF_8)));

        assertEquals("zip-pass-42", AesDecryptor.decryptFromBase64(sealed, key));
        try {
            // A different key of the same 16-byte length must fail rather than return other text.
            AesDecryptor.decryptFromBase64(sealed, "another_key_0000");
            fail("a wrong key must fail");
        } catch (RuntimeException expected) {
        }
        try {
            // A 5-byte key is not a valid AES length (16, 24 or 32 bytes), so decryption must also
            // fail with a RuntimeException.
            AesDecryptor.decryptFromBase64(sealed, "short");
            fail("a key that is not 16 bytes must fail");
        } catch (RuntimeException expected) {
        }
    }
}
