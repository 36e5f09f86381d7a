/*
 * Robolectric tests that drive the reward tab, the reward record list, the ambassador screen and
 * the push service against a local backend that each test starts and stops. Most tests first log
 * the seeded ambassador in through real API calls, so the screens load live data. They then build
 * activities, act by clicking and running the looper, and check views, toasts, the clipboard,
 * started intents and backend state. The helpers rows and texts turn each list row into one string
 * by binding every adapter position. Push tests call the service's message callback directly with
 * a JSON payload.
 */
package com.obnedex.pbk;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.igexin.sdk.message.GTTransmitMessage;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.obnedex.pbk.bean.LoginBean;
import com.obnedex.pbk.bean.SendSmsCodeBean;
import com.obnedex.pbk.mvp.ui.AmbassadorActivity;
import com.obnedex.pbk.mvp.ui.BigPicActivity;
import com.obnedex.pbk.mvp.ui.MainActivity;
import com.obnedex.pbk.mvp.ui.RewardActivity;
import com.obnedex.pbk.mvp.ui.RewardFragment;
import com.obnedex.pbk.mvp.ui.RewardRecordActivity;
import com.obnedex.pbk.service.GetuiIntentService;
import com.obnedex.pbk.utils.PreferenceHelper;
import com.obnedex.pbk.utils.UserSession;
import com.yueru.pb.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import backend.BackendServer;
import net.ellazo.ApiClient;
import net.ellazo.ApiService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Issue 10: rewards, reward records, the ambassador screen, push messages (jobs E3, E4, F1, F3, H1, H2). */
@RunWith(RobolectricTestRunner.class)
public class RewardJobsTest {
    /**
     * The same number is used to request the SMS code and to log in; UID must be this seed user's
     * id because addTicket and pushClientIdOf are keyed by it.
     */
    private static final String PHONE = "13800000002";   // seed user u1002, an ambassador
    private static final String UID = "u1002";
    private final Application app = RuntimeEnvironment.getApplication();
    private BackendServer backend;

    @Before
    public void setUp() {
        // Each test gets a fresh server, so coupons and SMS codes added by one test never reach
        // another.
        backend = AppHarness.startBackend();
    }

    @After
    public void tearDown() {
        // Lets work still queued by the test's last step run while the server is still answering,
        // before it stops.
        AppHarness.idle(500);
        backend.stop();
    }

    /** Logs u1002 in through the backend as LoginActivity does, after the agreement (which registers WeChat). */
    private void login() {
        ApiService api = ApiClient.getInstance().getApiService();
        // The code must be requested first: smsCodeFor only returns a code the backend has issued,
        // and login needs it. toBlocking().first() waits for the Rx answer, so the steps run in
        // order.
        api.sendSmsCode(new SendSmsCodeBean(PHONE, "", "", "")).toBlocking().first();
        PreferenceHelper.getInstance().setAgreed(true);
        MyApplication.getInstance().initWxApi();
        // The login answer's data goes to UserSession, so later screens make their calls as this
        // user.
        UserSession.onLogin(api.login(new LoginBean(PHONE, backend.smsCodeFor(PHONE))).toBlocking().first().getData());
    }

    private MainActivity startMainOnTab(int tab) {
        login();
        // setup() takes the activity through create, start and resume, and the tab is switched
        // afterwards; index 1 holds RewardFragment and index 3 holds the ambassador link.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, MainActivity.getStartIntent(app)).setup().get();
        ((TabHost) main.findViewById(R.id.tab_host)).setCurrentTab(tab);
        // Gives the chosen tab's fragment time to load its data from the backend before the caller
        // checks any views.
        AppHarness.idle(500);
        return main;
    }

    /** A tap; the looper runs after it (ButterKnife ignores a second tap before its next frame). */
    private static void click(View v) {
        v.performClick();
        AppHarness.idle(500);
    }

    private static String text(Activity a, int id) {
        // Works for EditText as well, since it is a TextView; the caller must pass the id of a
        // TextView or the cast fails.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The texts of each row of a list, as its adapter binds them. */
    @SuppressWarnings("unchecked")
    private static List<String> rows(RecyclerView list) {
        // Reads every item through the adapter instead of reading on-screen children, so rows that
        // were never laid out are counted too.
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Passing each position's view type gives header rows (the month titles) their own
            // layout, so a title shows up as its own string.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            // trim drops the space that texts leaves after the last TextView, so a title row with
            // one TextView gives exactly its text.
            rows.add(texts(holder.itemView).trim());
        }
        return rows;
    }

    private static String texts(View v) {
        // A TextView (EditText included) ends the recursion; its text is followed by one space so
        // neighbouring texts stay apart.
        if (v instanceof TextView) {
            return ((TextView) v).getText() + " ";
        }
        StringBuilder s = new StringBuilder();
        // The instanceof check sits in the loop condition, so a view that is neither a TextView
        // nor a ViewGroup, such as an ImageView, adds nothing.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            s.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return s.toString();
    }

    private static void loadMore(XRecyclerView list) {
        // Robolectric delivers no real scroll events, so the list is scrolled to its last row and
        // the idle state is reported by hand. That is the point at which XRecyclerView checks
        // whether its last row is visible and asks for the next page.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        AppHarness.idle(100);
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        AppHarness.idle(500);
    }

    private static void tab(AmbassadorActivity a, int index) {
        // findViewHolderForAdapterPosition only finds holders that are laid out, so the tab strip
        // must be on screen. In these tests index 4 is the bank card form and 5 the withdrawal.
        click(((RecyclerView) a.findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(index).itemView);
    }

    private GetuiIntentService pushService() {
        // Building the service through Robolectric runs its onCreate; every call makes a new
        // instance.
        return Robolectric.buildService(GetuiIntentService.class).create().get();
    }

    private static void push(GetuiIntentService service, String payload) {
        // The payload reaches the service as bytes in the platform's default charset; the task,
        // message and payload ids are fixed values.
        service.onReceiveMessageData(service, new GTTransmitMessage("task1", "msg1", "payload1", payload.getBytes()));
        AppHarness.idle(100);
    }

    @Test
    public void rewardTabShowsTasksAndSharesInvitePageToWechat() {
        // A single coupon exists before the screen opens, so the first load shows a count of 1.
        backend.addTicket(UID, "邀请好友", 3, System.currentTimeMillis());
        MainActivity main = startMainOnTab(1);
        assertTrue(main.getCurrentFragment() instanceof RewardFragment);

        assertEquals("您有1张会员券", text(main, R.id.coupon_count_tv));
        LinearLayout tasks = main.findViewById(R.id.process_list_ll);
        assertEquals(2, tasks.getChildCount());
        assertTrue(texts(tasks).contains("阅读3本绘本"));

        // A pull-down refresh loads the progress again and stops its spinner.
        backend.addTicket(UID, "邀请好友", 3, System.currentTimeMillis());
        SwipeRefreshLayout refresh = main.findViewById(R.id.swipe_refresh);
        // setRefreshing does not call the listener, so the private listener is read by reflection
        // and called the way a swipe would call it; isRefreshing() being false afterwards shows
        // the fragment stopped the spinner itself.
        refresh.setRefreshing(true);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(refresh, "mListener").onRefresh();
        AppHarness.idle(500);
        assertEquals("您有2张会员券", text(main, R.id.coupon_count_tv));
        assertFalse(refresh.isRefreshing());

        View gotoUse = main.findViewById(R.id.goto_use_tv);
        assertTrue(gotoUse.isEnabled());
        click(gotoUse);
        assertNotNull(main.findViewById(R.id.outmost_container));   // the share sheet
        click(main.findViewById(R.id.wx_friend_ll));
        // No WeChat app is installed under Robolectric, so sharing to a WeChat friend ends in the
        // please-install toast.
        assertEquals(app.getString(R.string.please_install_wx), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rewardRecordsArePagedAndGroupedByMonth() {
        Calendar day = Calendar.getInstance();
        day.set(2024, Calendar.MAY, 20, 12, 0, 0);
        // Each coupon is two days older than the one before, so 21 coupons give ten in the later
        // month and eleven in the earlier one.
        for (int i = 0; i < 21; i++) {   // May 20, 18 ... 2, then April 30 ... 10
            backend.addTicket(UID, "好友" + i, 3, day.getTimeInMillis());
            day.add(Calendar.DAY_OF_MONTH, -2);
        }
        login();
        RewardRecordActivity records = Robolectric.buildActivity(RewardRecordActivity.class, RewardRecordActivity.newIntent(app)).setup().get();
        AppHarness.idle(500);
        // 21 coupons of 3 days each give 63 days in all.
        assertTrue(text(records, R.id.all_day_tv).contains("63"));
        XRecyclerView list = records.findViewById(R.id.record_xrv);
        List<String> rows = rows(list);
        // The first page holds 20 records: the ten of the later month under its title (rows 0 to
        // 10), then the title of the earlier month at row 11 and ten of its records.
        assertEquals(22, rows.size());   // 20 records under two month titles
        assertEquals("2024.05", rows.get(0));
        assertEquals("2024.04", rows.get(11));

        loadMore(list);
        rows = rows(list);
        // The 21st coupon, named 好友20, is the only record on page 2; it belongs to the month
        // already shown, so one row is added and no title.
        assertEquals(23, rows.size());   // page 2 continues April without a new title
        assertTrue(rows.get(22).contains("好友20"));
    }

    @Test
    public void ambassadorScreenShowsTabsSavesCardAndAppliesForWithdrawal() {
        MainActivity main = startMainOnTab(3);
        click(main.findViewById(R.id.tobe_ambassador_link_tv));
        // Picks up the screen that the link click started.
        AmbassadorActivity a = AppHarness.next(AmbassadorActivity.class);
        AppHarness.idle(500);
        // The sale link is the backend's base URL plus the user's uid as a query; the amount and
        // count below come from this seed user's data.
        String saleUrl = backend.url() + "sale?uid=" + UID;
        assertEquals("120.20", text(a, R.id.totalMoneyTv));
        assertEquals(saleUrl, text(a, R.id.saleUrlTv));
        assertEquals("A类： 2人", text(a, R.id.firstClassCountTv));

        tab(a, 1);
        assertEquals(3, rows(a.findViewById(R.id.underline_recorder_rv)).size());
        tab(a, 2);
        assertTrue(rows(a.findViewById(R.id.sale_income_xrv)).get(0).contains("60.00"));
        tab(a, 3);
        assertEquals(2, rows(a.findViewById(R.id.sale_balance_xrc)).size());

        tab(a, 4);
        ((EditText) a.findViewById(R.id.etBankName)).setText("招商银行");
        ((EditText) a.findViewById(R.id.etBankBranchName)).setText("深圳分行");
        ((EditText) a.findViewById(R.id.etAccount)).setText("6225880000001234");
        ((EditText) a.findViewById(R.id.etUserName)).setText("李红");
        click(a.findViewById(R.id.tvSubmit));
        assertEquals("银行信息已提交！", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.etBankName)).setText("");
        tab(a, 4);
        assertEquals("招商银行", text(a, R.id.etBankName));
        assertFalse(a.findViewById(R.id.etBankName).isEnabled());

        tab(a, 5);
        assertEquals("120.20元", text(a, R.id.tv_money));
        // The full balance of 120.20 is offered, and the submit button is enabled because a card
        // is now saved.
        assertTrue(a.findViewById(R.id.tv_submit_bank).isEnabled());
        click(a.findViewById(R.id.tv_submit_bank));
        assertEquals("您的申请已受理，提现金额：", text(a, R.id.tv_explain));

        click(a.findViewById(R.id.tv_copy));
        assertEquals(saleUrl, app.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText());
        // The me tab also stored the sale link in MyApplication, and the QR card is built from it.
        assertEquals(saleUrl, MyApplication.getInstance().getUrl());   // the QR card's link, from the me tab
        click(a.findViewById(R.id.tv_save_card_pic));
        assertEquals("已保存到相册！", ShadowToast.getTextOfLatestToast());
        // Saving writes exactly one image into the yueru folder of external storage; list()
        // returns null if the folder is missing, and the test then fails.
        assertEquals(1, new File(Environment.getExternalStorageDirectory(), "yueru").list().length);
        click(a.findViewById(R.id.iv_week_card));
        BigPicActivity big = AppHarness.next(BigPicActivity.class);
        // Compared by identity: the large view must show the very bitmap held in the static
        // weekCardBitmap, not a copy.
        assertEquals(AmbassadorActivity.weekCardBitmap, ((BitmapDrawable) ((ImageView) big.findViewById(R.id.big_pic_iv)).getDrawable()).getBitmap());
        // A tap anywhere on the full-screen container closes the large view.
        click(big.findViewById(R.id.big_pic_ll));
        assertTrue(big.isFinishing());
    }

    @Test
    public void bankCardFirstEmptyFieldIsReported() {
        login();
        AmbassadorActivity a = Robolectric.buildActivity(AmbassadorActivity.class, AmbassadorActivity.newIntent(app)).setup().get();
        AppHarness.idle(500);
        tab(a, 4);
        ((EditText) a.findViewById(R.id.etBankName)).setText("招商银行");
        click(a.findViewById(R.id.tvSubmit));
        assertEquals("请输入支行名称！", ShadowToast.getTextOfLatestToast());
        assertTrue(a.findViewById(R.id.etBankName).isEnabled());
    }

    @Test
    public void pushMessageOpensScreenByJumpType() throws Exception {
        // getServiceInfo throws NameNotFoundException unless the manifest declares the service, so
        // this checks that the service is declared.
        assertNotNull(app.getPackageManager().getServiceInfo(new ComponentName(app, GetuiIntentService.class), 0));
        login();
        GetuiIntentService service = pushService();

        // jumpType 2 opens RewardActivity, which hosts the reward fragment with its title hidden.
        // This user has no coupons in this test, so the count is 0.
        push(service, "{\"jumpType\":\"2\"}");
        RewardActivity reward = AppHarness.next(RewardActivity.class);
        AppHarness.idle(500);
        View fragment = reward.getSupportFragmentManager().findFragmentById(R.id.frame_layout).getView();
        assertEquals(View.GONE, fragment.findViewById(R.id.title_tv).getVisibility());
        assertEquals("您有0张会员券", text(reward, R.id.coupon_count_tv));

        push(service, "{\"jumpType\":\"3\"}");
        Intent records = AppHarness.nextStarted();
        assertEquals(RewardRecordActivity.class.getName(), records.getComponent().getClassName());
        // Activities started from a service, which is not an activity context, need
        // FLAG_ACTIVITY_NEW_TASK, so each push start is checked for it.
        assertTrue((records.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        push(service, "{\"jumpType\":\"1\"}");
        assertEquals(MainActivity.class.getName(), AppHarness.nextStarted().getComponent().getClassName());
        // Besides starting MainActivity, jumpType 1 sets a static flag that MainActivity reads to
        // switch to the home tab on its next resume.
        assertTrue(MainActivity.openHomeTabOnResume);
    }

    @Test
    public void pushWithBadJsonOpensMainScreen() {
        // The payload is not JSON, so the service falls back to MainActivity. The null that
        // follows shows that exactly one screen was started.
        push(pushService(), "jumpType=2");
        Intent intent = AppHarness.nextStarted();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertNull(AppHarness.nextStarted());
    }

    @Test
    public void pushIdIsSentAfterLogin() {
        // The client id arrives before anyone is logged in; logging in must then send it. until
        // polls because the upload runs in the background.
        pushService().onReceiveClientId(app, "cid-7f3a");
        login();
        AppHarness.until(() -> "cid-7f3a".equals(backend.pushClientIdOf(UID)));
    }
}
