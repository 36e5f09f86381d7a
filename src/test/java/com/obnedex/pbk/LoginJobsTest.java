/*
 * Covers the login and profile flows against a fresh BackendServer. These are the agreement, SMS
 * login through the slider check, and WeChat login played out by handing a SendAuth.Resp to
 * WXEntryActivity. Visitor login, adding or editing the child, logout, and the forced re-login
 * after the backend rejects a token are covered too. Tests either click their way from
 * SwitchLoginActivity or sign in directly through ApiClient's service with loginAs and then build
 * the screen they need. Each click helper idles the UI thread briefly so posted work lands before
 * the assertions, and started screens are read in order through AppHarness. The helpers at the end
 * hold the shared steps, such as playing the slider page's part and confirming dialogs.
 */
package com.obnedex.pbk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TabHost;
import android.widget.TextView;

import com.gallery.galleryfinal.GalleryFinal;
import com.google.gson.Gson;
import com.obnedex.pbk.bean.BaseBean;
import com.obnedex.pbk.bean.LoginBean;
import com.obnedex.pbk.bean.LogoutBean;
import com.obnedex.pbk.bean.SendSmsCodeBean;
import com.obnedex.pbk.data.LoginData;
import com.obnedex.pbk.data.UserInfoData;
import com.obnedex.pbk.mvp.ui.AddBabyActivity;
import com.obnedex.pbk.mvp.ui.LoadingActivity;
import com.obnedex.pbk.mvp.ui.LoginActivity;
import com.obnedex.pbk.mvp.ui.MainActivity;
import com.obnedex.pbk.mvp.ui.SwitchLoginActivity;
import com.obnedex.pbk.mvp.ui.UserAgreementDialogActivity;
import com.obnedex.pbk.utils.DataCache;
import com.obnedex.pbk.utils.DialogHelper;
import com.obnedex.pbk.utils.PreferenceHelper;
import com.obnedex.pbk.utils.UserSession;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.yueru.pb.R;
import com.yueru.pb.wxapi.WXEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import backend.BackendServer;
import media.MediaItem;
import net.ellazo.ApiClient;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 5: the agreement, SMS / WeChat / visitor login, the child's profile, logout and forced re-login. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    /**
     * The JSON the slider page would hand to the JavaScript bridge. The three fields are passed
     * along as they stand.
     */
    private static final String SLIDE = "{\"nc_token\":\"nc1\",\"csessionid\":\"cs1\",\"sig\":\"sig1\"}";
    private BackendServer backend;

    @Before
    public void setUp() {
        // A new server per test, so seeded users, issued SMS codes and WeChat codes never carry
        // over between tests.
        backend = AppHarness.startBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void agreeingOverLoginChoiceStoresItAndChecksTheBox() throws Exception {
        List<Activity> stack = AppHarness.runFrom(LoadingActivity.class);
        UserAgreementDialogActivity agreement = (UserAgreementDialogActivity) stack.get(stack.size() - 1);
        SwitchLoginActivity switchLogin = (SwitchLoginActivity) stack.get(stack.size() - 2);

        // Accepting finishes the dialog activity, stores the agreement and creates the WeChat API
        // handle.
        click(agreement, R.id.agree_tv);
        assertTrue(agreement.isFinishing());
        assertTrue(PreferenceHelper.getInstance().isAgreed());
        assertNotNull(MyApplication.getInstance().getWxApi());
        // Robolectric does not hand a finished activity's result to the one below it, so the
        // agreement's result is delivered by hand. Only then does the checkbox show as ticked.
        shadowOf(switchLogin).receiveResult(agreement.getIntent(), shadowOf(agreement).getResultCode(), null);
        assertTrue(((CheckBox) switchLogin.findViewById(R.id.agree_cb)).isChecked());
    }

    @Test
    public void smsLoginSendsCodeAfterSliderThenLogsIn() {
        LoginActivity login = fromLoginChoice(R.id.phone_login_tv, LoginActivity.class);
        type(login, R.id.phone_et, "13912345678");
        // With a valid number, get_sms opens the slider dialog. The code is only issued once
        // slide() completes it.
        click(login, R.id.get_sms_tv);
        slide();
        String code = backend.smsCodeFor("13912345678");
        assertNotNull(code);
        assertEquals(login.getString(R.string.sms_send_ready), ShadowToast.getTextOfLatestToast());
        // The 1000 ms idle lets the countdown start, which disables the button and shows remaining
        // seconds such as "59s".
        AppHarness.idle(1000);
        TextView getSms = login.findViewById(R.id.get_sms_tv);
        assertFalse(getSms.isEnabled());
        assertTrue(getSms.getText().toString().matches("\\d+s"));

        type(login, R.id.sms_code_et, code);
        click(login, R.id.login_tv);
        // A new phone user has no child yet, so login leads to AddBabyActivity. The phone row
        // stays hidden because the number is already known.
        AddBabyActivity addBaby = AppHarness.next(AddBabyActivity.class);
        assertTrue(login.isFinishing());
        assertEquals(backend.uidOfPhone("13912345678"), UserSession.getLoginData().getUid());
        assertEquals(View.GONE, addBaby.findViewById(R.id.bind_phone_ll).getVisibility());
    }

    @Test
    public void wechatLoginOfNewUserAsksForPhoneAndChild() {
        // A WeChat user new to the backend has no phone yet, so the bind-phone row shows, wx_bind
        // is 0 and an identity is already set.
        AddBabyActivity addBaby = wechatLogin("wxcode1");
        assertEquals(View.VISIBLE, addBaby.findViewById(R.id.bind_phone_ll).getVisibility());
        LoginData data = UserSession.getLoginData();
        assertEquals(0, data.getWx_bind());
        assertFalse(data.getIdentity().isEmpty());
    }

    @Test
    public void wechatAnswerToAnotherRequestIsNotTaken() {
        SwitchLoginActivity switchLogin = loginChoice();
        click(switchLogin, R.id.wx_login_tv);
        // An answer whose state does not match the request the app made is ignored: the choice
        // screen stays open and nothing starts.
        answerWechat("wxcode4", "another-request");
        AppHarness.idle(500);
        assertFalse(switchLogin.isFinishing());
        assertNull(AppHarness.nextStarted());
    }

    @Test
    public void visitorLoginOpensMainScreen() {
        // Gives the device an ANDROID_ID before visitor login. The visitor uid that results is
        // checked to start with "v".
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        SwitchLoginActivity switchLogin = loginChoice();
        click(switchLogin, R.id.tourist_tv);
        Intent main = AppHarness.nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The main screen is started as a new task, so it does not stack on the login screens.
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(UserSession.getLoginData().isVisitor());
        assertTrue(UserSession.getLoginData().getUid().startsWith("v"));
        assertTrue(switchLogin.isFinishing());
    }

    @Test
    public void addingTheChildSavesItAndOpensMainScreen() {
        loginAs("13912340001");
        AddBabyActivity addBaby = Robolectric.buildActivity(AddBabyActivity.class, AddBabyActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        type(addBaby, R.id.nick_et, "豆豆");
        click(addBaby, R.id.gender_ll);
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        ((NumberPicker) findOfType(picker.getWindow().getDecorView(), NumberPicker.class)).setValue(1);
        // The gender picker is found by type inside the dialog. Value 1 shows girl_baby on screen
        // and is saved as child_sex 2, as checked below.
        confirm(picker);
        assertEquals(addBaby.getString(R.string.girl_baby), text(addBaby, R.id.gender_tv));
        click(addBaby, R.id.birthday_ll);
        // The birthday dialog is accepted with whatever date it opens on.
        confirm((AlertDialog) ShadowDialog.getLatestDialog());

        click(addBaby, R.id.submit_tv);
        assertEquals(addBaby.getString(R.string.baby_add_success), ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), AppHarness.nextStarted().getComponent().getClassName());
        assertEquals("1", UserSession.getLoginData().getHas_child());
        UserInfoData saved = userInfo();
        assertEquals("豆豆", saved.getChild_nike_name());
        assertEquals(2, saved.getChild_sex());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void chosenAvatarUploadsAndIsSavedWithTheChild() throws Exception {
        loginAs("13912340006");
        AddBabyActivity addBaby = Robolectric.buildActivity(AddBabyActivity.class, AddBabyActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        click(addBaby, R.id.baby_pic_iv);
        // An empty choice from the gallery must not open the progress dialog.
        GalleryFinal.getCallback().onSuccess(GalleryFinal.getRequestCode(), new ArrayList<>());   // the gallery answers with nothing chosen
        assertNull(shadowOf(addBaby).getDialogById(R.id.show_progress));

        File picture = new File(addBaby.getCacheDir(), "chosen.png");
        Bitmap red = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Built from JSON because only the path field matters to the upload.
        MediaItem chosen = new Gson().fromJson("{\"path\":\"" + picture.getPath() + "\"}", MediaItem.class);
        GalleryFinal.getCallback().onSuccess(GalleryFinal.getRequestCode(), Collections.singletonList(chosen));
        ImageView face = addBaby.findViewById(R.id.baby_pic_iv);
        // Waits until the chosen picture is decoded and shown. The red centre pixel proves it is
        // this file and not a placeholder.
        AppHarness.until(() -> face.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) face.getDrawable()).getBitmap().getPixel(20, 20) == Color.RED);

        click(addBaby, R.id.submit_tv);
        String url = userInfo().getChild_face();
        assertTrue(url.startsWith(backend.url() + "upload/"));
        try (InputStream served = new URL(url).openStream()) {
            // The bytes served at the saved url equal the file written above, so the upload sends
            // the file as it is.
            assertArrayEquals(Files.readAllBytes(picture.toPath()), served.readAllBytes());
        }
    }

    @Test
    public void newWechatUserBindsPhoneWithChild() {
        AddBabyActivity addBaby = wechatLogin("wxcode2");
        type(addBaby, R.id.phone_et, "13912340002");
        click(addBaby, R.id.get_sms_tv);
        slide();
        // The code the backend issued for the new phone is entered. Submitting binds that phone to
        // the WeChat user, and the uid becomes the phone user's.
        type(addBaby, R.id.sms_code_et, backend.smsCodeFor("13912340002"));
        click(addBaby, R.id.submit_tv);
        assertEquals(MainActivity.class.getName(), AppHarness.nextStarted().getComponent().getClassName());
        LoginData data = UserSession.getLoginData();
        assertEquals(backend.uidOfPhone("13912340002"), data.getUid());
        assertEquals("1", data.getHas_child());
    }

    @Test
    public void editingTheProfileFromMeTabSavesIt() {
        loginAs("13800000001");
        MainActivity main = meTab();
        AppHarness.until(() -> "小明".equals(text(main, R.id.name_tv)));
        click(main, R.id.face_iv);
        AddBabyActivity edit = AppHarness.next(AddBabyActivity.class);
        // The form opens filled from the server, and submit stays disabled until something is
        // changed.
        assertEquals("小明", text(edit, R.id.nick_et));
        assertFalse(edit.findViewById(R.id.submit_tv).isEnabled());
        type(edit, R.id.nick_et, "明明");
        click(edit, R.id.submit_tv);
        assertEquals(edit.getString(R.string.baby_info_update_success), ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), AppHarness.nextStarted().getComponent().getClassName());
        assertEquals("明明", userInfo().getChild_nike_name());
    }

    @Test
    public void backFromAddChildLogsOut() {
        String token = loginAs("13912340004").getToken();
        AddBabyActivity addBaby = Robolectric.buildActivity(AddBabyActivity.class, AddBabyActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        // Going back from the add-child screen is treated as giving up on the new login: the
        // session ends and the token is revoked on the server.
        click(addBaby, R.id.back_iv);
        assertEquals(SwitchLoginActivity.class.getName(), AppHarness.nextStarted().getComponent().getClassName());
        assertFalse(UserSession.isLoggedIn());
        assertTrue(addBaby.isFinishing());
        assertTokenRevoked(token);
    }

    @Test
    public void logoutFromMeTabClearsSession() {
        String token = loginAs("13800000001").getToken();
        MainActivity main = meTab();
        click(main, R.id.logout_tv);
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Clicks the dialog's confirm button directly; the short idle lets the logout answer be
        // handled.
        confirm.findViewById(R.id.confirm_btn).performClick();
        AppHarness.idle(10);
        assertEquals(SwitchLoginActivity.class.getName(), AppHarness.nextStarted().getComponent().getClassName());
        assertEquals(main.getString(R.string.please_relogin), ShadowToast.getTextOfLatestToast());
        assertFalse(UserSession.isLoggedIn());
        assertTrue(main.isFinishing());
        assertTokenRevoked(token);
    }

    @Test
    public void expiredLoginAnywhereForcesRelogin() {
        String token = loginAs("13912340005").getToken();
        // The token is ended through the API directly, so the screen only finds out when its own
        // next request is rejected.
        ApiClient.getInstance().getApiService().logout(new LogoutBean(token)).toBlocking().first();   // ended elsewhere
        AddBabyActivity addBaby = Robolectric.buildActivity(AddBabyActivity.class, AddBabyActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        click(addBaby, R.id.submit_tv);
        // The toast with this exact text is checked together with the jump to the choice screen
        // and the cleared session.
        assertEquals("登录已失效，请重新登录！", ShadowToast.getTextOfLatestToast());
        assertEquals(SwitchLoginActivity.class.getName(), AppHarness.nextStarted().getComponent().getClassName());
        assertFalse(UserSession.isLoggedIn());
        assertTrue(addBaby.isFinishing());
    }

    // ------------------------------------------------------------------ input checks

    @Test
    public void loginButtonsOpenAgreementWhileItsBoxIsUnchecked() {
        // Only the stored agreement is set; the box is left unchecked. Each login button must then
        // open the agreement instead, and no session is made.
        PreferenceHelper.getInstance().setAgreed(true);
        SwitchLoginActivity switchLogin = Robolectric.buildActivity(SwitchLoginActivity.class,
                SwitchLoginActivity.newIntent(RuntimeEnvironment.getApplication(), false, false)).setup().get();
        for (int id : new int[]{R.id.wx_login_tv, R.id.phone_login_tv, R.id.tourist_tv}) {
            click(switchLogin, id);
            Intent next = AppHarness.nextStarted();
            assertEquals(UserAgreementDialogActivity.class.getName(), next.getComponent().getClassName());
        }
        assertNull(UserSession.getLoginData());
    }

    @Test
    public void wrongPhoneShowsPleaseTruePhone() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, LoginActivity.getStartIntent(RuntimeEnvironment.getApplication())).setup().get();
        // Eleven digits that are not accepted as a mobile number give the please_true_phone toast,
        // and no slider dialog opens.
        type(login, R.id.phone_et, "12345678901");
        click(login, R.id.get_sms_tv);
        assertEquals(login.getString(R.string.please_true_phone), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void loginStaysDisabledUntilElevenDigitsAndCode() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, LoginActivity.getStartIntent(RuntimeEnvironment.getApplication())).setup().get();
        View loginTv = login.findViewById(R.id.login_tv);
        // Ten digits plus a code still leave login disabled. Eleven digits enable it, and clearing
        // the code disables it again.
        type(login, R.id.phone_et, "1391234567");
        type(login, R.id.sms_code_et, "123456");
        assertFalse(loginTv.isEnabled());
        type(login, R.id.phone_et, "13912345678");
        assertTrue(loginTv.isEnabled());
        type(login, R.id.sms_code_et, "");
        assertFalse(loginTv.isEnabled());
    }

    @Test
    public void addChildSubmitStaysDisabledUntilFieldsAreFilled() {
        AddBabyActivity addBaby = wechatLogin("wxcode3");
        View submit = addBaby.findViewById(R.id.submit_tv);
        // Submit needs the phone, the code and the nickname filled in. Clearing the nickname
        // afterwards disables it again.
        assertFalse(submit.isEnabled());
        type(addBaby, R.id.phone_et, "13912340003");
        assertFalse(submit.isEnabled());
        type(addBaby, R.id.sms_code_et, "123456");
        assertTrue(submit.isEnabled());
        type(addBaby, R.id.nick_et, "");
        assertFalse(submit.isEnabled());
    }

    // ------------------------------------------------------------------ helpers

    /** SwitchLoginActivity as LoadingActivity starts it, agreement accepted and its box checked. */
    private SwitchLoginActivity loginChoice() {
        // The stored agreement alone does not enable login; the checkbox on the screen must be
        // ticked as well.
        PreferenceHelper.getInstance().setAgreed(true);
        SwitchLoginActivity switchLogin = Robolectric.buildActivity(SwitchLoginActivity.class,
                SwitchLoginActivity.newIntent(RuntimeEnvironment.getApplication(), false, false)).setup().get();
        click(switchLogin, R.id.agree_cb);
        return switchLogin;
    }

    private <T extends Activity> T fromLoginChoice(int button, Class<T> type) {
        click(loginChoice(), button);
        return AppHarness.next(type);
    }

    /** WeChat login of a WeChat user new to the backend; WeChat's part is played through WXEntryActivity. */
    private AddBabyActivity wechatLogin(String code) {
        SwitchLoginActivity switchLogin = loginChoice();
        click(switchLogin, R.id.wx_login_tv);
        // Robolectric has no WeChat installed, so the app shows this toast. The test still reads
        // the state the app generated from its private field wxAuthState, so the answer matches
        // the request.
        assertEquals("请安装微信！", ShadowToast.getTextOfLatestToast());
        answerWechat(code, ReflectionHelpers.getField(switchLogin, "wxAuthState"));
        // The choice screen finishing marks the answer as accepted and the login as done.
        AppHarness.until(() -> switchLogin.isFinishing());
        return AppHarness.next(AddBabyActivity.class);
    }

    /** WeChat's answer to a SendAuth.Req with this state, as WXEntryActivity receives it. */
    private void answerWechat(String code, String state) {
        // The backend learns the code first, with an openid and unionid made from it, so each code
        // stands for a distinct WeChat user.
        backend.addWxCode(code, "openid_" + code, "unionid_" + code);
        SendAuth.Resp resp = new SendAuth.Resp();
        // An errCode of 0 is the success code in WeChat's SDK responses.
        resp.errCode = 0;
        resp.code = code;
        resp.state = state;
        // Only create() is run, because onResp is then called directly instead of through an
        // incoming intent.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).create().get();
        entry.onResp(resp);
    }

    /** Logs the phone user in through the app's own client, as LoginActivity does after the SMS check. */
    private LoginData loginAs(String phone) {
        // The slider fields only need to be present for the backend to issue a code; the values
        // are arbitrary.
        ApiClient.getInstance().getApiService().sendSmsCode(new SendSmsCodeBean(phone, "nc", "cs", "sig")).toBlocking().first();
        LoginData data = ApiClient.getInstance().getApiService().login(new LoginBean(phone, backend.smsCodeFor(phone)))
                .toBlocking().first().getData();
        UserSession.onLogin(data);
        // Lets work posted by onLogin run before the test opens any screen.
        AppHarness.idle(10);
        return data;
    }

    /** MainActivity as a login starts it, switched to its "me" tab. */
    private static MainActivity meTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, MainActivity.getStartIntent(RuntimeEnvironment.getApplication())).setup().get();
        ((TabHost) main.findViewById(R.id.tab_host)).setCurrentTab(3);
        // The idle lets the "me" tab's fragment attach and start its requests.
        AppHarness.idle(100);
        return main;
    }

    private static UserInfoData userInfo() {
        return ApiClient.getInstance().getApiService().userInfo(new BaseBean()).toBlocking().first().getData();
    }

    /** The backend no longer takes the token (it answers -999 for it). */
    private static void assertTokenRevoked(String token) {
        // Stores a LoginData holding only this token under "user_data" and asks for user info.
        // This replaces the current session, so it is called last in a test.
        LoginData data = new LoginData();
        data.setUid("x");
        data.setToken(token);
        DataCache.getInstance().putObject("user_data", data);
        assertEquals("-999", ApiClient.getInstance().getApiService().userInfo(new BaseBean()).toBlocking().first().getRet());
    }

    /** Plays the slider page's part: the page calls the testInterface bridge's getSlideData. */
    private static void slide() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        WebView web = dialog.findViewById(R.id.webview);
        ((DialogHelper.WebSliderJsBridge) shadowOf(web).getJavascriptInterface("testInterface")).getSlideData(SLIDE);
        // Calling getSlideData on the registered bridge, as the page would, must close the dialog
        // at once. After an idle the WebView must also be destroyed.
        assertFalse(dialog.isShowing());
        AppHarness.idle(10);
        assertTrue(shadowOf(web).wasDestroyCalled());
    }

    private static void confirm(AlertDialog dialog) {
        // Presses the positive button directly, as a user accepting the picker would.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHarness.idle(10);
    }

    private static void click(Activity activity, int id) {
        // The short idle after each click lets the UI thread run what the click posted.
        activity.findViewById(id).performClick();
        AppHarness.idle(10);
    }

    /**
     * No idle is needed after setText, because the text watchers that enable or disable buttons
     * run synchronously.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Returns the first view of the type in a depth-first walk that includes the root, or null if
     * there is none.
     */
    private static View findOfType(View root, Class<?> type) {
        if (type.isInstance(root)) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findOfType(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
