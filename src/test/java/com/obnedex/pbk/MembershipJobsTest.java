/*
 * Drives the membership screens in Robolectric against a local backend that is started for each
 * test. Each test logs in through the app's own API client, opens the price list, the pay screen
 * or the Y-code screen, taps through them and checks the resulting toasts, dialogs and started
 * activities. setUp must run before any request, and tearDown stops the backend again. No test
 * completes a purchase, so the payment tests end by asking the backend whether the user's member
 * flag is still 0.
 */
package com.obnedex.pbk;

import android.app.Application;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnedex.pbk.bean.BaseBean;
import com.obnedex.pbk.bean.LoginBean;
import com.obnedex.pbk.bean.SendSmsCodeBean;
import com.obnedex.pbk.bean.VisitorBean;
import com.obnedex.pbk.data.LoginData;
import com.obnedex.pbk.mvp.ui.MemberPayActivity;
import com.obnedex.pbk.mvp.ui.SwitchLoginActivity;
import com.obnedex.pbk.mvp.ui.TobeMemberActivity;
import com.obnedex.pbk.mvp.ui.YCodeActivity;
import com.obnedex.pbk.utils.PreferenceHelper;
import com.obnedex.pbk.utils.UserSession;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.yueru.pb.R;
import com.yueru.pb.wxapi.WXPayEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import net.ellazo.ApiClient;
import net.ellazo.ApiService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Issue 9: membership prices, paying (WeChat Pay, Alipay), Y code — against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class MembershipJobsTest {
    /**
     * A fresh backend for every test. Its smsCodeFor lets logIn read the code a real user would
     * receive by SMS.
     */
    private BackendServer backend;
    private Application app;
    private ApiService api;

    @Before
    public void setUp() {
        backend = AppHarness.startBackend();
        app = RuntimeEnvironment.getApplication();
        // The test's own requests go through the same client the screens use. They act for whoever
        // UserSession holds, which is what assertStillNotMember relies on.
        api = ApiClient.getInstance().getApiService();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** As the app does after an SMS login, with the agreement accepted before it. */
    private void logIn(String phone) {
        PreferenceHelper.getInstance().setAgreed(true);
        MyApplication.getInstance().initWxApi();
        // The code has to be requested before the next line, because smsCodeFor reads the code the
        // backend issued for this phone. The three empty strings only fill the bean's other
        // fields.
        api.sendSmsCode(new SendSmsCodeBean(phone, "", "", "")).toBlocking().single();
        LoginData data = api.login(new LoginBean(phone, backend.smsCodeFor(phone))).toBlocking().single().getData();
        // From here on, the screens and later API calls act as this user.
        UserSession.onLogin(data);
    }

    /** The "me" tab's and VIP dialog's way in; waits for the plan rows and the Y-code row. */
    private LinearLayout openPrices() {
        // setup() runs create, start and resume, so the screen has already sent its price request.
        // The rows arrive later on the main looper, hence the wait below.
        TobeMemberActivity screen = Robolectric.buildActivity(TobeMemberActivity.class, TobeMemberActivity.newIntent(app)).setup().get();
        LinearLayout list = screen.findViewById(R.id.member_price_list_ll);
        // Four children means the plan rows plus the Y-code row at index 3. Reading the list
        // before then would find it empty or partial.
        AppHarness.until(() -> list.getChildCount() == 4);
        return list;
    }

    private MemberPayActivity openPay() {
        // Row 0 is the first plan, and tapping it starts MemberPayActivity. AppHarness.next hands
        // back that activity and fails if a different screen was started.
        openPrices().getChildAt(0).performClick();
        return AppHarness.next(MemberPayActivity.class);
    }

    private void assertStillNotMember() {
        // Asks the backend directly instead of trusting the screens, so a pay screen that only
        // looked successful still fails here. A value of 0 means not a member.
        assertEquals(0, api.userInfo(new BaseBean()).toBlocking().single().getData().getMember());
    }

    private static String text(View row, int id) {
        // Throws if the id is missing from the row or is not a TextView, which fails the test at
        // the lookup rather than later.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void pricesListPlansAndYCodeRow() {
        logIn("13800000001");
        LinearLayout list = openPrices();

        // Index 2 is the yearly plan. The expected current and former prices are what the local
        // backend serves.
        View year = list.getChildAt(2);
        assertEquals("年度会员", text(year, R.id.title_tv));
        assertEquals("218元", text(year, R.id.price_tv));
        assertEquals("298元", text(year, R.id.past_price_tv));
        // The last row is the Y-code entry, not a plan. next fails unless YCodeActivity was
        // started.
        list.getChildAt(3).performClick();
        AppHarness.next(YCodeActivity.class);
    }

    @Test
    public void visitorIsAskedToLogInFirst() {
        // A session from visitorLogin with a device id, not a phone login. The pay tap must
        // therefore be turned away.
        UserSession.onLogin(api.visitorLogin(new VisitorBean("device-1")).toBlocking().single().getData());
        openPrices().getChildAt(0).performClick();

        // The tap opens a dialog instead of the pay screen. Searching the decor view finds the
        // message anywhere in the dialog window.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(text(dialog.getWindow().getDecorView(), R.id.message_tv).startsWith("使用手机或微信号登录"));
        dialog.findViewById(R.id.confirm_btn).performClick();
        // Only the started intent is checked; the login screen is never built.
        assertEquals(SwitchLoginActivity.class.getName(), AppHarness.nextStarted().getComponent().getClassName());
    }

    @Test
    public void weChatPayReachesSdkAndItsAnswerComesToPayEntry() {
        logIn("13800000001");
        MemberPayActivity pay = openPay();
        pay.findViewById(R.id.pay_now_tv).performClick();
        // This toast shows the pay request got as far as the check for an installed WeChat, which
        // the test device lacks. The reply below is therefore fed in by hand.
        AppHarness.until(() -> "请安装微信！".equals(ShadowToast.getTextOfLatestToast()));

        // WeChat's part: its answer to the PayReq, delivered through the SDK's channel.
        PayResp resp = new PayResp();
        // A user-cancel reply, so the entry activity must toast the cancel text, finish, and leave
        // the membership untouched.
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // Set as WeChat sets it when replying, so the message carries what the SDK expects of a
        // real answer.
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        // Addresses this app's WXPayEntryActivity. send starts it with the bundle, and next then
        // returns it.
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.bundle = bundle;
        MMessageActV2.send(app, args);
        WXPayEntryActivity entry = AppHarness.next(WXPayEntryActivity.class);

        assertEquals("支付已取消", ShadowToast.getTextOfLatestToast());
        assertTrue(entry.isFinishing());
        assertStillNotMember();
    }

    @Test
    public void alipayUnpaidAnswerShowsMemoAndUserStaysNonMember() {
        logIn("13800000001");
        MemberPayActivity pay = openPay();
        // Switches the method from WeChat Pay to Alipay. The idle lets the main looper run,
        // because the click guard accepts the next tap only after that.
        pay.findViewById(R.id.pay_zhi_ll).performClick();
        AppHarness.idle(100);
        pay.findViewById(R.id.pay_now_tv).performClick();

        // Alipay's SDK answers on its own, offline: a payV2 within 3 s of the clock's start (Robolectric's
        // clock starts near 0) gets resultStatus "5000", memo "重复请求".
        AppHarness.until(() -> "重复请求".equals(ShadowToast.getTextOfLatestToast()));
        // An unpaid answer leaves the pay screen open so the user can try again.
        assertFalse(pay.isFinishing());
        assertStillNotMember();
    }

    @Test
    public void yCodeIsRefusedByBackend() {
        logIn("13800000001");
        YCodeActivity screen = Robolectric.buildActivity(YCodeActivity.class, YCodeActivity.getStartIntent(app)).setup().get();
        ((TextView) screen.findViewById(R.id.y_edt)).setText("AB12CD34EF");
        View submit = screen.findViewById(R.id.submit_tv);
        assertTrue(submit.isEnabled());
        submit.performClick();
        // The code passes the screen's own checks, so this refusal can only come from the
        // backend's answer.
        AppHarness.until(() -> "Y码无效或已被使用".equals(ShadowToast.getTextOfLatestToast()));
        assertStillNotMember();
    }

    @Test
    public void yCodeInputChecks() {
        // No login is needed, because these checks run on the screen before any request is sent.
        YCodeActivity screen = Robolectric.buildActivity(YCodeActivity.class, YCodeActivity.getStartIntent(app)).setup().get();
        TextView code = screen.findViewById(R.id.y_edt);
        View submit = screen.findViewById(R.id.submit_tv);

        // performClick still runs the click listener of a disabled view. That is how the
        // empty-input toast is reached.
        assertFalse(submit.isEnabled());
        submit.performClick();
        assertEquals("请输入Y码", ShadowToast.getTextOfLatestToast());
        code.setText("AB12CD");
        assertFalse(submit.isEnabled());
        // Without this idle the click guard would drop the second tap, and the old toast would
        // still be the latest.
        AppHarness.idle(100);
        submit.performClick();
        assertEquals("请输入正确的Y码", ShadowToast.getTextOfLatestToast());
    }
}
