/*
 * Robolectric tests for the "me" tab and the screens it opens. Each test starts a fresh backend,
 * logs in through the real SMS login calls, seeds favourites or reading history straight through
 * ApiService, then drives MainActivity and the activities it starts by clicking views. Results are
 * checked in the views, in toasts, in the intents that were started, and sometimes by asking the
 * backend again. Helpers must be called in order: login before tab or meTab, and tab before any
 * use of main.
 */
package com.obnedex.pbk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.obnedex.pbk.bean.FavoriteListBean;
import com.obnedex.pbk.bean.LoginBean;
import com.obnedex.pbk.bean.LookBookBean;
import com.obnedex.pbk.bean.OpFavoriteBean;
import com.obnedex.pbk.bean.SendSmsCodeBean;
import com.obnedex.pbk.mvp.ui.AboutMemberActivity;
import com.obnedex.pbk.mvp.ui.AboutUsActivity;
import com.obnedex.pbk.mvp.ui.AddBabyActivity;
import com.obnedex.pbk.mvp.ui.AmbassadorActivity;
import com.obnedex.pbk.mvp.ui.FavoriteListActivity;
import com.obnedex.pbk.mvp.ui.HistoryActivity;
import com.obnedex.pbk.mvp.ui.MainActivity;
import com.obnedex.pbk.mvp.ui.MessageFragment;
import com.obnedex.pbk.mvp.ui.SwitchLoginActivity;
import com.obnedex.pbk.mvp.ui.TobeMemberActivity;
import com.obnedex.pbk.mvp.ui.UserFragment;
import com.obnedex.pbk.mvp.ui.WebViewActivity;
import com.obnedex.pbk.utils.PreferenceHelper;
import com.obnedex.pbk.utils.UserSession;
import com.obnedex.pbk.utils.WebViewBrowser;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.yueru.pb.R;
import com.yueru.pb.wxapi.WXEntryActivity;

import net.ellazo.ApiClient;
import net.ellazo.ApiService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 8: the "me" tab, WeChat binding, favourites, history, messages, web pages, sharing the app. */
@RunWith(RobolectricTestRunner.class)
public class MeJobsTest {
    private static final String PHONE = "13800000001";        // u1001: child 小明, no WeChat, no share URL
    private static final String SALE_PHONE = "13800000002";   // u1002: child 小红, ambassador with a share URL
    /**
     * Started fresh for each test and stopped afterwards, so favourites, history and messages
     * never carry over between tests.
     */
    private BackendServer backend;
    /**
     * Taken from the ApiClient singleton after the backend is up, so that test calls go to the
     * same server as the app.
     */
    private ApiService api;
    /**
     * Set only by tab(); tests that read main must call tab or meTab first.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        backend = AppHarness.startBackend();
        api = ApiClient.getInstance().getApiService();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Logs in as the app does after the agreement and an SMS login: the backend's LoginData to UserSession.onLogin. */
    private void login(String phone) {
        // Marks the agreement as accepted and registers the WeChat API before any screen that
        // checks them is built.
        PreferenceHelper.getInstance().setAgreed(true);
        MyApplication.getInstance().initWxApi();
        // sendSmsCode runs before backend.smsCodeFor is read, in the same order the app uses; each
        // RxJava call is made blocking with first().
        api.sendSmsCode(new SendSmsCodeBean(phone, "", "", "")).toBlocking().first();
        // The LoginData from the login response goes to UserSession.onLogin, so every later API
        // call and screen sees a logged-in user.
        UserSession.onLogin(api.login(new LoginBean(phone, backend.smsCodeFor(phone))).toBlocking().first().getData());
    }

    /** MainActivity as the app starts it after login, with the tab at index chosen. */
    private Fragment tab(int index) {
        // Robolectric's setup() takes the activity through create, start and resume, using the
        // same intent the app builds after login.
        main = Robolectric.buildActivity(MainActivity.class, MainActivity.getStartIntent(RuntimeEnvironment.getApplication())).setup().get();
        ((TabHost) main.findViewById(R.id.tab_host)).setCurrentTab(index);
        AppHarness.idle(500);
        // Drains every intent that was started while the tab was being shown, so the next
        // nextStarted() call returns only what the test itself triggers.
        while (AppHarness.nextStarted() != null) {
            // what the home tab opened on the way (its pop-ups) is not this test's
        }
        return main.getCurrentFragment();
    }

    /** The "me" tab once pb/user/info has answered. */
    private UserFragment meTab() {
        UserFragment me = (UserFragment) tab(3);
        // name_tv stays empty until the user info answer is bound, so waiting on it makes sure the
        // profile fields, counts and share URL are filled in.
        AppHarness.until(() -> text(me.getView(), R.id.name_tv).length() > 0);
        return me;
    }

    /**
     * A RecyclerView creates no item views until it is measured and laid out; without this,
     * findViewHolderForAdapterPosition returns null for every position.
     */
    private static void layOut(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String str(int id, Object... args) {
        return RuntimeEnvironment.getApplication().getString(id, args);
    }

    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        AppHarness.idle(500);
    }

    /** Confirms the dialog the app showed last, after checking its question. */
    private static void confirm(int question) {
        // Reads only the most recent dialog, so the click that opened it must come immediately
        // before this call.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(str(question), ((TextView) dialog.findViewById(R.id.message_tv)).getText().toString());
        dialog.findViewById(R.id.confirm_btn).performClick();
        AppHarness.idle(500);
    }

    @Test
    public void meTabShowsProfileAndOpensItsMenu() {
        login(SALE_PHONE);
        // One favourite (book 101) and one read (book 104) are seeded so that both counters below
        // show "1".
        api.opFavorite(new OpFavoriteBean(101, 0, "")).toBlocking().first();
        api.lookBook(new LookBookBean(104, 1)).toBlocking().first();
        View me = meTab().getView();

        assertEquals("小红", text(me, R.id.name_tv));
        assertEquals("开通会员，畅读全部绘本", text(me, R.id.member_desc_tv));
        assertEquals("1", text(me, R.id.favorite_count_tv));
        assertEquals("1", text(me, R.id.read_count_tv));
        assertEquals(str(R.string.unbind), text(me, R.id.wx_bind_info_tv));
        assertEquals(str(R.string.monthly_info, "68"), text(me, R.id.tv_three_price));
        assertEquals(str(R.string.open_vip), text(me, R.id.member_temp_view));
        // For the ambassador account the share URL stored on the application is the backend
        // address followed by the sale path with this user's uid.
        assertEquals(backend.url() + "sale?uid=u1002", MyApplication.getInstance().getUrl());

        // Each menu item is paired with the activity its click must start. Two views lead to the
        // same membership screen, and the map iterates in insertion order.
        Map<Integer, Class<?>> menu = new LinkedHashMap<>();
        menu.put(R.id.member_info_rl, TobeMemberActivity.class);
        menu.put(R.id.member_temp_view, TobeMemberActivity.class);
        menu.put(R.id.about_us_rl, AboutUsActivity.class);
        menu.put(R.id.history_ll, HistoryActivity.class);
        menu.put(R.id.favorite_ll, FavoriteListActivity.class);
        menu.put(R.id.tobe_ambassador_tv, WebViewActivity.class);
        menu.put(R.id.tobe_ambassador_link_tv, AmbassadorActivity.class);
        menu.put(R.id.face_iv, AddBabyActivity.class);
        for (Map.Entry<Integer, Class<?>> item : menu.entrySet()) {
            click(me, item.getKey());
            // Each click is followed at once by nextStarted, so every started intent is checked
            // against the item that produced it.
            assertEquals(item.getValue().getName(), AppHarness.nextStarted().getComponent().getClassName());
        }
        click(me, R.id.about_member_rl);
        // The about-member screen is taken as a built activity, not just an intent, so that its
        // content text can be read.
        Activity about = AppHarness.next(AboutMemberActivity.class);
        assertEquals(str(R.string.about_member_content), text(about.getWindow().getDecorView(), R.id.about_content_tv));
    }

    @Test
    public void wechatAnswerBindsWechatToThePhoneAccount() {
        login(PHONE);
        UserFragment fragment = meTab();
        View me = fragment.getView();
        click(me, R.id.wx_bind_rl);
        // Binding starts with an install check, and here that check fails. The test continues
        // because the fragment has still set the state it expects in the answer.
        assertEquals("请安装微信！", ShadowToast.getTextOfLatestToast());
        // Registers the auth code with the backend so that exchanging it yields the given openid
        // and unionid.
        backend.addWxCode("auth-code-1", "openid-1", "unionid-1");

        // An answer to another request binds nothing.
        answerWechat("auth-code-1", "another-request");
        AppHarness.idle(500);
        assertEquals(str(R.string.unbind), text(me, R.id.wx_bind_info_tv));

        // The private wxAuthState field holds the state from the fragment's own request; answering
        // with it is the case that must bind.
        answerWechat("auth-code-1", ReflectionHelpers.getField(fragment, "wxAuthState"));
        // Binding waits on a backend round trip, so the test polls until the label changes and
        // does not check only once.
        AppHarness.until(() -> str(R.string.binded).equals(text(me, R.id.wx_bind_info_tv)));
    }

    /** WeChat answers the SendAuth.Req through the SDK's own channel, to the app's WXEntryActivity. */
    private static void answerWechat(String code, String state) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        resp.state = state;
        Bundle bundle = new Bundle();
        // The response is written into a Bundle in the SDK's own format, with the token key added,
        // so that WXEntryActivity can parse it as a real WeChat reply.
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        // WXEntryActivity has to finish once it has handed the response on; if it stayed open, the
        // user would be left on a blank screen.
        WXEntryActivity entry = AppHarness.next(WXEntryActivity.class);
        assertTrue(entry.isFinishing());
    }

    @Test
    public void favouritesListEditSelectAllAndDelete() {
        login(PHONE);
        // Three favourites are seeded so that select-all must report a count of 3 and the delete
        // must empty the whole list.
        for (int id : new int[]{101, 102, 103}) {
            api.opFavorite(new OpFavoriteBean(id, 0, "")).toBlocking().first();
        }
        click(meTab().getView(), R.id.favorite_ll);
        FavoriteListActivity favorites = AppHarness.next(FavoriteListActivity.class);
        AppHarness.idle(500);
        RecyclerView list = favorites.findViewById(R.id.list_xrv);
        assertEquals(3, list.getAdapter().getItemCount());

        View root = favorites.getWindow().getDecorView();
        // right_tv switches the list into edit mode. select_all_ll and delete_all_tv only apply
        // while edit mode is on.
        click(root, R.id.right_tv);
        click(root, R.id.select_all_ll);
        assertEquals("删除(3)", text(root, R.id.delete_all_tv));
        click(root, R.id.delete_all_tv);

        assertEquals(str(R.string.del_success), ShadowToast.getTextOfLatestToast());
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, favorites.findViewById(R.id.empty_view).getVisibility());
        // The backend is queried again for page 1 with 15 items, which shows the delete reached
        // the server and did not only clear the adapter.
        assertEquals(0, api.favoriteList(new FavoriteListBean(1, 15)).toBlocking().first().getData().getList().size());
    }

    @Test
    public void deletingNoChosenFavouriteAsksToChoose() {
        login(PHONE);
        api.opFavorite(new OpFavoriteBean(101, 0, "")).toBlocking().first();
        // The activity is built straight from its createIntent, so the "me" tab is skipped
        // entirely.
        FavoriteListActivity favorites = Robolectric.buildActivity(FavoriteListActivity.class,
                FavoriteListActivity.createIntent(RuntimeEnvironment.getApplication(), 1)).setup().get();
        AppHarness.idle(500);
        View root = favorites.getWindow().getDecorView();
        click(root, R.id.right_tv);
        click(root, R.id.delete_all_tv);

        // With edit mode on and nothing selected, delete only asks the user to choose; the single
        // favourite stays in the list.
        assertEquals(str(R.string.select_you_book), ShadowToast.getTextOfLatestToast());
        assertEquals(1, ((RecyclerView) favorites.findViewById(R.id.list_xrv)).getAdapter().getItemCount());
    }

    @Test
    public void historyListsReadBooksGroupedByDay() {
        login(PHONE);
        // Four books are read on the same day, which gives one date header and two rows.
        for (int id : new int[]{101, 102, 103, 104}) {
            api.lookBook(new LookBookBean(id, 1)).toBlocking().first();
        }
        click(meTab().getView(), R.id.history_ll);
        HistoryActivity history = AppHarness.next(HistoryActivity.class);
        AppHarness.idle(500);

        RecyclerView list = history.findViewById(R.id.history_xrv);
        assertEquals(View.VISIBLE, list.getVisibility());
        // today's header, then rows of at most three books
        assertEquals(3, list.getAdapter().getItemCount());
        layOut(list);
        // The header uses the yyyy.MM.dd pattern. The test assumes all four reads fall on the day
        // the test runs.
        String today = new SimpleDateFormat("yyyy.MM.dd").format(new Date());
        assertEquals(today, text(list.findViewHolderForAdapterPosition(0).itemView, R.id.timestamp_tv));
    }

    @Test
    public void messagesListOpenAndDelete() {
        login(PHONE);
        MessageFragment messages = (MessageFragment) tab(2);
        RecyclerView list = messages.getView().findViewById(R.id.message_xrv);
        // Messages arrive asynchronously. After they load, the session's last message id is "3",
        // the id of the third message.
        AppHarness.until(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("3", UserSession.getLastMsgId());

        layOut(list);
        View row = list.findViewHolderForAdapterPosition(1).itemView;   // message 2 carries a link
        row.performClick();
        Intent web = AppHarness.nextStarted();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // A message with a link opens WebViewActivity, passing the link under the web_url extra,
        // resolved against the backend address.
        assertEquals(backend.url() + "img/msg_2.png", web.getStringExtra("web_url"));

        // A long click asks for confirmation. The message is removed only after confirm, which
        // leaves 2 of the 3.
        row.performLongClick();
        confirm(R.string.del_msg);
        assertEquals(str(R.string.delect_success), ShadowToast.getTextOfLatestToast());
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void webPageLoadsInTheAppsBrowserAndGoesHome() {
        login(PHONE);
        click(meTab().getView(), R.id.tobe_ambassador_tv);
        WebViewActivity page = AppHarness.next(WebViewActivity.class);
        View root = page.getWindow().getDecorView();
        assertEquals("加入推广大使", text(root, R.id.title_tv));

        ViewGroup parent = page.findViewById(R.id.parent_ll);
        // The browser is the last child of parent_ll, and the Robolectric shadow records the URL
        // it last loaded.
        WebViewBrowser browser = (WebViewBrowser) parent.getChildAt(parent.getChildCount() - 1);
        assertEquals("https://mp.weixin.qq.com/s/zgxS0_2YJrjLBqLuRxqamA", shadowOf(browser).getLastLoadedUrl());

        // right_iv returns to MainActivity and sets openHomeTabOnResume, so that the home tab is
        // shown when it resumes.
        click(root, R.id.right_iv);
        assertEquals(MainActivity.class.getName(), AppHarness.nextStarted().getComponent().getClassName());
        assertTrue(MainActivity.openHomeTabOnResume);
        click(root, R.id.back_iv);
        assertTrue(page.isFinishing());
    }

    @Test
    public void shareTheAppToWechatRunsToTheSdk() {
        login(PHONE);
        UserFragment me = meTab();
        // The share panel is added into the activity's content view, and it must be gone once a
        // target has been chosen.
        click(me.getView(), R.id.share_app_rl);
        ViewGroup content = main.findViewById(android.R.id.content);
        assertNotNull(content.findViewById(R.id.outmost_container));
        click(content, R.id.wx_friend_ll);

        // The install toast shows the share reached the WeChat SDK step; the panel is closed
        // before that toast appears.
        assertEquals("请安装微信！", ShadowToast.getTextOfLatestToast());
        assertNull(content.findViewById(R.id.outmost_container));
    }

    @Test
    public void friendCardWithTheShareUrlRunsToTheSdk() {
        login(SALE_PHONE);
        UserFragment me = meTab();
        click(me.getView(), R.id.give_card_rl);
        // The ambassador account has a share URL, so the card gets as far as the WeChat install
        // check.
        click(main.findViewById(android.R.id.content), R.id.wx_zone_ll);

        assertEquals(str(R.string.please_install_wx), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void friendCardWithoutShareUrlSaysSo() {
        login(PHONE);
        UserFragment me = meTab();
        click(me.getView(), R.id.give_card_rl);
        click(main.findViewById(android.R.id.content), R.id.wx_friend_ll);

        // With no share URL, the card stops before any WeChat call and shows the empty-link toast
        // instead.
        assertEquals("抱歉，您的分享链接为空！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void removeAccountFromTheMeTabLogsOut() {
        login(PHONE);
        // Removing the account needs confirmation. After confirm, the session is logged out and
        // the login switch screen is started.
        click(meTab().getView(), R.id.remove_user_tv);
        confirm(R.string.are_you_sure_remove);

        assertFalse(UserSession.isLoggedIn());
        assertEquals(SwitchLoginActivity.class.getName(), AppHarness.nextStarted().getComponent().getClassName());
    }
}
