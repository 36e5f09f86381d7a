package com.obnedex.pbk;

import com.obnedex.pbk.data.LoginData;
import com.obnedex.pbk.utils.AesDecryptor;
import com.obnedex.pbk.utils.DataCache;
import com.obnedex.pbk.utils.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** The rules the jobs rest on: the local store and the book password cipher. */
@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest {

    @Test
    public void dataCacheKeepsValuesOnDiskAndSurvivesTheStartupClear() {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "store");
        DataCache.create(dir).putString("k", "v");
        DataCache.create(dir).putObject("list", new java.util.ArrayList<>(java.util.Arrays.asList("a", "b")));
        assertEquals("v", DataCache.create(new File(dir.getPath())).getString("k"));
        assertEquals(java.util.Arrays.asList("a", "b"), DataCache.create(dir).getObject("list"));
        DataCache.create(dir).remove("k");
        assertNull(DataCache.create(dir).getString("k"));

        // MyApplication clears filesDir/ACache on every start; the login session must outlive it.
        LoginData login = new com.google.gson.Gson().fromJson("{\"uid\":\"7\",\"token\":\"\"}", LoginData.class);
        UserSession.onLogin(login);
        DataCache.clear(DataCache.create(new File(RuntimeEnvironment.getApplication().getFilesDir(), "ACache")));
        assertTrue(UserSession.isLoggedIn());
        UserSession.onLogout();
        assertTrue(!UserSession.isLoggedIn());
    }

    @Test
    public void aesDecryptsWithTheKeyAndFailsWithAnother() throws Exception {
        String key = RuntimeEnvironment.getApplication().getString(com.yueru.pb.R.string.real_pwd);
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        String sealed = java.util.Base64.getEncoder().encodeToString(cipher.doFinal("zip-pass-42".getBytes(StandardCharsets.UTF_8)));

        assertEquals("zip-pass-42", AesDecryptor.decryptFromBase64(sealed, key));
        try {
            AesDecryptor.decryptFromBase64(sealed, "another_key_0000");
            fail("a wrong key must fail");
        } catch (RuntimeException expected) {
        }
        try {
            AesDecryptor.decryptFromBase64(sealed, "short");
            fail("a key that is not 16 bytes must fail");
        } catch (RuntimeException expected) {
        }
    }
}
