/*
 * Drives the main screen and its book-finding paths from login onward. Each test starts a fresh
 * BackendServer, signs the seeded phone user in through the app's own ApiService, opens
 * MainActivity the way a login does, then taps real views. It checks both the screens that get
 * started and the request bodies the backend recorded. The helpers read RecyclerView contents by
 * id, scroll to make lists page, and take started intents from AppHarness in the order they were
 * started. Assertions wait through AppHarness.until and idle, which let posted UI work and network
 * answers run first. mainRun holds the live main screen so tearDown can destroy it before the
 * server goes.
 */
package com.obnedex.pbk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.obnedex.pbk.bean.LoginBean;
import com.obnedex.pbk.bean.LookBookBean;
import com.obnedex.pbk.bean.SendSmsCodeBean;
import com.obnedex.pbk.data.BookListData;
import com.obnedex.pbk.data.LoginData;
import com.obnedex.pbk.data.ResultData;
import com.obnedex.pbk.mvp.ui.BookDetailActivity;
import com.obnedex.pbk.mvp.ui.GroupDetailActivity;
import com.obnedex.pbk.mvp.ui.GroupTypeActivity;
import com.obnedex.pbk.mvp.ui.MainActivity;
import com.obnedex.pbk.mvp.ui.MessageFragment;
import com.obnedex.pbk.mvp.ui.MonthReadCountDialogActivity;
import com.obnedex.pbk.mvp.ui.RandomListActivity;
import com.obnedex.pbk.mvp.ui.RewardFragment;
import com.obnedex.pbk.mvp.ui.SearchActivity;
import com.obnedex.pbk.mvp.ui.SearchResultActivity;
import com.obnedex.pbk.mvp.ui.StackRoomFragment;
import com.obnedex.pbk.mvp.ui.UserFragment;
import com.obnedex.pbk.mvp.ui.WebViewActivity;
import com.obnedex.pbk.utils.DisplayUtils;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;
import net.ellazo.ApiClient;
import net.ellazo.ApiService;
import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 6: the main screen and finding books (jobs B1-B6, E1), from the app's start against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class BookFindingJobsTest {
    /**
     * Phone number of the backend's seeded user that logIn signs in with.
     */
    private static final String PHONE = "13800000001";
    /**
     * Replaced mid-test when a test restarts the server, so tearDown always stops whichever server
     * is current.
     */
    private BackendServer backend;
    private ApiService api;
    /**
     * Set by each startMain call. It stays null when a test never opens the main screen, which is
     * why tearDown checks it before touching the controller.
     */
    private ActivityController<MainActivity> mainRun;

    @Before
    public void setUp() {
        backend = AppHarness.startBackend();
        api = ApiClient.getInstance().getApiService();
    }

    @After
    public void tearDown() {
        // The main screen goes with its test, so a cover that Glide delivers late lays out no stale screen
        // while the next test is being set up.
        if (mainRun != null && !mainRun.get().isDestroyed()) {
            // Runs the same lifecycle order a real close would, so the screen's pause and stop
            // handlers run before destroy.
            mainRun.pause().stop().destroy();
        }
        backend.stop();
    }

    /** The seeded user with a child, who accepted the agreement, logs in through the backend; the session takes it as LoginActivity does. */
    private void logIn() {
        // The code has to be requested first: smsCodeFor reads the code the backend issued for
        // this phone, and login is sent with that code.
        api.sendSmsCode(new SendSmsCodeBean(PHONE, "", "", "")).toBlocking().first();
        LoginData login = api.login(new LoginBean(PHONE, backend.smsCodeFor(PHONE))).toBlocking().first().getData();
        // Stored before onLogin, so the session that MainActivity later sees belongs to a user who
        // has already accepted the agreement.
        PreferenceHelper.getInstance().setAgreed(true);
        UserSession.onLogin(login);
    }

    /** MainActivity as LoginActivity starts it, with the book stack's first page shown. */
    private MainActivity startMain() {
        // A static flag that is read when the screen resumes. It is set again before every start
        // so the book stack tab is the one shown, even after an earlier test changed it.
        MainActivity.openHomeTabOnResume = true;
        mainRun = Robolectric.buildActivity(MainActivity.class, MainActivity.getStartIntent(RuntimeEnvironment.getApplication())).setup();
        MainActivity main = mainRun.get();
        // The first page arrives asynchronously. Waiting for a non-empty list means the first
        // pb/book/filter request has already been answered when the test goes on.
        AppHarness.until(() -> items(main, R.id.book_xrv) > 0);
        return main;
    }

    private static RecyclerView list(Activity a, int id) {
        return a.findViewById(id);
    }

    private static int items(Activity a, int id) {
        RecyclerView rv = list(a, id);
        // Returns 0 both when the view is not found and when no adapter is attached yet, so
        // until() can poll before the list exists without throwing.
        return rv == null || rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    /** Scrolls to the end and lets the list stop there, as a finger would: the stand-in's load-more. */
    private static void scrollToEnd(Activity a, int id) {
        RecyclerView rv = list(a, id);
        rv.smoothScrollToPosition(rv.getAdapter().getItemCount() - 1);
        // A 3000 ms idle gives the smooth scroll time to settle at the last row and the resulting
        // page request time to be answered.
        AppHarness.idle(3000);
    }

    private static View item(Activity a, int listId, int position) {
        RecyclerView rv = list(a, listId);
        // Scrolls first because findViewHolderForAdapterPosition returns null for rows that are
        // not laid out, and the itemView access would then throw.
        rv.scrollToPosition(position);
        AppHarness.idle(100);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<String> names(Activity a, int listId) {
        List<String> names = new ArrayList<>();
        // items() is read again on each pass, so rows that arrive while item() scrolls are also
        // named.
        for (int i = 0; i < items(a, listId); i++) {
            names.add(((TextView) item(a, listId, i).findViewById(R.id.book_name_tv)).getText().toString().trim());
        }
        return names;
    }

    private static Intent started(Class<? extends Activity> type) {
        // Takes the next started intent from AppHarness and fails unless its component is the
        // given class. Tests therefore read the screens in the order they were started.
        Intent intent = AppHarness.nextStarted();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The tab indicators in order (under Robolectric's TabHost they hang on the host itself). */
    private static List<View> tabViews(View v, List<View> found) {
        // Each indicator contains an icon_tv, and its parent is the indicator itself. The walk is
        // depth-first, so the list follows the tabs' order on screen.
        if (v.getId() == R.id.icon_tv) {
            found.add((View) v.getParent());
        }
        // The loop condition also holds the instanceof check, so a plain View ends the recursion
        // without a cast.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            tabViews(((ViewGroup) v).getChildAt(i), found);
        }
        return found;
    }

    /** A tap, then the UI thread runs what it posted (ButterKnife's click debouncer re-arms there). */
    private static void tap(View v) {
        assertTrue(v.performClick());
        AppHarness.idle(100);
    }

    private static void back(Activity a) {
        // Sends only the ACTION_DOWN event straight to onKeyDown, which is where the main screen's
        // back handling is exercised here.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void mainScreenHasFourTabsAndLeavesOnDoubleBack() {
        logIn();
        MainActivity main = startMain();
        TabHost tabs = main.findViewById(R.id.tab_host);
        List<String> titles = new ArrayList<>();
        for (View tab : tabViews(tabs, new ArrayList<>())) {
            titles.add(((TextView) tab.findViewById(R.id.icon_tv)).getText().toString());
        }
        assertEquals(Arrays.asList(main.getResources().getStringArray(R.array.main_tab_title)), titles);
        Class<?>[] fragments = {StackRoomFragment.class, RewardFragment.class, MessageFragment.class, UserFragment.class};
        // Walks the tabs from last to first. The host starts on tab 0, so every call is a real
        // change; TabHost ignores setCurrentTab for the index already shown. The walk ends back on
        // tab 0.
        for (int i = 3; i >= 0; i--) {
            tabs.setCurrentTab(i);
            AppHarness.idle(500);
            assertEquals(fragments[i], main.getCurrentFragment().getClass());
        }
        tabs.setCurrentTab(3);
        // From a tab other than home, the first back press only returns to tab 0.
        back(main);
        assertEquals(0, tabs.getCurrentTab());
        // The next back press on tab 0 only shows the click-again toast and leaves the screen
        // open. The third press finishes it.
        back(main);
        assertEquals(main.getString(R.string.click_again_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        back(main);
        assertTrue(main.isFinishing());
    }

    @Test
    public void unreadMessageDotShowsUntilMessageTabOpens() {
        logIn();
        MainActivity main = startMain();
        // Index 2 is the third indicator in tab order, the one for MessageFragment per the
        // fragments array in the previous test.
        View dot = tabViews(main.findViewById(R.id.tab_host), new ArrayList<>()).get(2).findViewById(R.id.red_circle);
        AppHarness.until(() -> dot.getVisibility() == View.VISIBLE);
        // The dot was lit by a pb/message/tip request whose lastId field was sent empty.
        assertEquals("", backend.lastRequest("pb/message/tip").get("lastId").getAsString());
        ((TabHost) main.findViewById(R.id.tab_host)).setCurrentTab(2);
        // Checked right after the switch, with no idle, so hiding the dot happens synchronously on
        // tab change.
        assertEquals(View.GONE, dot.getVisibility());
    }

    @Test
    public void bookStackPagesAndOpensBookDetail() {
        // Sixteen extra books on top of the seeded ones give the stack more than one page.
        for (int i = 1; i <= 16; i++) {
            backend.addBook("小兔的故事" + i);
        }
        logIn();
        MainActivity main = startMain();
        // The first page shows 15 rows. After scrolling, 23 rows means the second page added 8,
        // and the last filter request carried pageIndex 2.
        assertEquals(15, items(main, R.id.book_xrv));
        assertEquals("1", ((TextView) main.findViewById(R.id.tv_coupon_count)).getText().toString());
        scrollToEnd(main, R.id.book_xrv);
        AppHarness.until(() -> items(main, R.id.book_xrv) == 23);
        assertEquals(2, backend.lastRequest("pb/book/filter").get("pageIndex").getAsInt());

        // A holder bound to the last book gets the extra bottom room once, and loses it for another book.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list(main, R.id.book_xrv).getAdapter();
        // This holder is created outside the list and bound by hand, so the test picks the
        // positions itself. Binding 22, the last of 23 rows, twice checks that the bottom padding
        // is set to ten dp rather than added again. Binding 0 afterwards checks that it is
        // cleared.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(list(main, R.id.book_xrv), 0);
        adapter.onBindViewHolder(holder, 22);
        adapter.onBindViewHolder(holder, 22);
        assertEquals(DisplayUtils.getTenDp(main), holder.itemView.getPaddingBottom());
        adapter.onBindViewHolder(holder, 0);
        assertEquals(0, holder.itemView.getPaddingBottom());

        tap(item(main, R.id.book_xrv, 0).findViewById(R.id.book_iv));
        Intent detail = started(BookDetailActivity.class);
        // Default values of 0 and null make a missing extra fail these checks instead of passing
        // by chance.
        assertEquals(101, detail.getIntExtra("book_id", 0));
        assertEquals("1", detail.getStringExtra("book_free_type"));
    }

    @Test
    public void bookStackAnswerWithoutAListShowsTheEmptyView() {
        logIn();
        MainActivity main = startMain();
        StackRoomFragment stack = (StackRoomFragment) main.getCurrentFragment();
        // Calls the fragment's callback directly, bypassing the network, with a successful answer
        // whose data has no book list. The JSON is parsed into the same ResultData<BookListData>
        // type the client would produce.
        stack.onBookListLoaded(new Gson().fromJson("{\"ret\":\"1\",\"data\":{\"totalPage\":0}}",
                new TypeToken<ResultData<BookListData>>() { }.getType()));
        assertEquals(0, items(main, R.id.book_xrv));
        assertEquals(View.VISIBLE, main.findViewById(R.id.empty_view).getVisibility());
    }

    @Test
    public void popUpRequestStillPendingWhenTheMainScreenClosesIsDropped() {
        logIn();
        PreferenceHelper.getInstance().setExperience(true);
        // The hook makes every Schedulers.io() subscription run on this TestScheduler, so nothing
        // is sent until triggerActions. By then the screen has already been destroyed, and the
        // pop-up request must not reach the backend.
        TestScheduler network = new TestScheduler();   // holds every request until the screen is gone
        RxJavaHooks.setOnIOScheduler(s -> network);
        MainActivity.openHomeTabOnResume = true;
        Robolectric.buildActivity(MainActivity.class, MainActivity.getStartIntent(RuntimeEnvironment.getApplication()))
                .setup().pause().stop().destroy();
        // Releases the held work only now, after destroy, and the idle lets any answers be
        // handled.
        network.triggerActions();
        AppHarness.idle(500);
        assertNull(backend.lastRequest("pb/activity/popInfo"));
    }

    @Test
    public void chosenFilterReachesBookFilter() {
        logIn();
        MainActivity main = startMain();
        tap(main.findViewById(R.id.filter_ll));
        // The 500 ms idle lets the filter panel finish opening before its rows are looked up.
        AppHarness.idle(500);
        tap(item(main, R.id.country_rl, 2));   // 美国
        tap(main.findViewById(R.id.sure_tv));
        AppHarness.until(() -> items(main, R.id.book_xrv) == 2);
        // Tapping the row at position 2 sends country 2, so the row order and the sent value line
        // up here.
        assertEquals(2, backend.lastRequest("pb/book/filter").get("country").getAsInt());
        List<String> shown = names(main, R.id.book_xrv);
        assertTrue(shown.get(0), shown.get(0).startsWith("小狐狸数星星"));
        assertTrue(shown.get(1), shown.get(1).startsWith("毛毛虫的一天"));
    }

    @Test
    public void resetPutsTheFilterBackToItsDefaults() {
        logIn();
        MainActivity main = startMain();
        // The request recorded at startup is the default filter. It is compared whole after the
        // reset, so any field left over from the earlier choice fails the test.
        JsonObject defaults = backend.lastRequest("pb/book/filter");
        int all = items(main, R.id.book_xrv);
        tap(main.findViewById(R.id.filter_ll));
        AppHarness.idle(500);
        tap(item(main, R.id.country_rl, 2));
        tap(main.findViewById(R.id.sure_tv));
        AppHarness.until(() -> items(main, R.id.book_xrv) == 2);

        tap(main.findViewById(R.id.filter_ll));
        AppHarness.idle(500);
        // cancel_tv acts as reset here: the list returns to its unfiltered size and the same
        // default request is sent.
        tap(main.findViewById(R.id.cancel_tv));
        AppHarness.until(() -> items(main, R.id.book_xrv) == all);
        // The extra idle lets any trailing filter request arrive, so lastRequest is the one sent
        // by the reset.
        AppHarness.idle(500);
        assertEquals(defaults, backend.lastRequest("pb/book/filter"));
        // The filter label goes back to the title_txt colour once no choice is active.
        assertEquals(main.getColor(R.color.title_txt), ((TextView) main.findViewById(R.id.filter_tv)).getCurrentTextColor());
        tap(main.findViewById(R.id.filter_ll));
        AppHarness.idle(500);
        // After the reset, the first tag in every filter group is the selected one again.
        for (int id : new int[]{R.id.sort_rl, R.id.apply_age_rl, R.id.language_rl, R.id.country_rl, R.id.type_rl, R.id.direction_rl}) {
            assertTrue(item(main, id, 0).findViewById(R.id.tag_tv).isSelected());
        }
    }

    @Test
    public void homePopUpOpensItsPageThenMonthReadCountShowsNextLaunch() {
        logIn();
        MainActivity main = startMain();
        AppHarness.until(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(PreferenceHelper.getInstance().isExperience());
        Dialog pop = ShadowDialog.getLatestDialog();
        TextView go = pop.findViewById(R.id.sure_tv);
        assertEquals("去看看", go.getText().toString());
        tap(go);
        Intent page = started(WebViewActivity.class);
        // The opened page is the backend's url followed by activity/7, so the pop-up's link is
        // passed on without changes.
        assertEquals(backend.url() + "activity/7", page.getStringExtra("web_url"));
        // The first main screen is closed before the second launch, so only one is live. startMain
        // then replaces mainRun.
        mainRun.pause().stop().destroy();

        // Records one read through the API, so the backend's monthly count for the next launch is
        // 1.
        api.lookBook(new LookBookBean(101, 1)).toBlocking().first();
        startMain();
        // The count dialog is started asynchronously after the second launch, so the test waits
        // for any started activity before taking it.
        AppHarness.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        MonthReadCountDialogActivity month = AppHarness.next(MonthReadCountDialogActivity.class);
        assertEquals(month.getString(R.string.month_read_count, "1"), ((TextView) month.findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void searchShowsHotWordsKeepsHistoryAndPagesResults() {
        for (int i = 1; i <= 16; i++) {
            backend.addBook("小兔的故事" + i);
        }
        logIn();
        MainActivity main = startMain();
        tap(main.findViewById(R.id.search_ll));
        SearchActivity search = AppHarness.next(SearchActivity.class);
        ViewGroup hot = search.findViewById(R.id.hot_fbl);
        // Hot words load asynchronously, so the test waits for the first chip before reading it.
        AppHarness.until(() -> hot.getChildCount() > 0);
        assertEquals("毛毛虫的一天", ((TextView) hot.getChildAt(0)).getText().toString());
        assertTrue(hot.getChildCount() >= 2);
        ((EditText) search.findViewById(R.id.search_et)).setText("小兔");
        tap(search.findViewById(R.id.search_tv));

        SearchResultActivity result = AppHarness.next(SearchResultActivity.class);
        // With the 16 added books, the first page of results for the keyword holds 15 and
        // scrolling brings in the sixteenth.
        AppHarness.until(() -> items(result, R.id.result_xrl) == 15);
        assertEquals("小兔", backend.lastRequest("pb/search/book").get("keyword").getAsString());
        scrollToEnd(result, R.id.result_xrl);
        AppHarness.until(() -> items(result, R.id.result_xrl) == 16);
        tap(item(result, R.id.result_xrl, 15).findViewById(R.id.book_iv));
        assertEquals(123, started(BookDetailActivity.class).getIntExtra("book_id", 0));

        // A second SearchActivity is opened to show that the earlier keyword was kept and is
        // listed first in the history.
        SearchActivity again = Robolectric.buildActivity(SearchActivity.class, SearchActivity.newIntent(main)).setup().get();
        ViewGroup history = again.findViewById(R.id.history_fbl);
        assertEquals("小兔", ((TextView) history.getChildAt(0)).getText().toString());
    }

    @Test
    public void emptyKeywordAsksForABookName() {
        logIn();
        // The main screen is only used here as the Context for the search intent.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, SearchActivity.newIntent(startMain())).setup().get();
        tap(search.findViewById(R.id.search_tv));
        assertEquals(search.getString(R.string.input_search_name), ShadowToast.getTextOfLatestToast());
        // An empty keyword starts no screen and sends no pb/search/book request, so the toast is
        // the only reaction.
        assertNull(AppHarness.nextStarted());
        assertNull(backend.lastRequest("pb/search/book"));
    }

    @Test
    public void seriesLinkListsTheSeriesBooks() {
        logIn();
        MainActivity main = startMain();
        tap(item(main, R.id.book_xrv, 0).findViewById(R.id.book_iv));
        BookDetailActivity detail = AppHarness.next(BookDetailActivity.class);
        // The 1000 ms idle lets the detail request be answered before the series link is tapped.
        AppHarness.idle(1000);
        tap(detail.findViewById(R.id.more_book_ll));
        SearchResultActivity series = AppHarness.next(SearchResultActivity.class);
        AppHarness.until(() -> items(series, R.id.result_xrl) == 2);
        assertEquals("小熊系列", ((TextView) series.findViewById(R.id.search_key_txt)).getText().toString());
        assertEquals(Arrays.asList("小熊去野餐", "小熊过生日"), names(series, R.id.result_xrl));
    }

    @Test
    public void randomPicksFillTheSlotsAndChangeOnTap() {
        logIn();
        MainActivity main = startMain();
        tap(main.findViewById(R.id.another_ll));
        RandomListActivity random = AppHarness.next(RandomListActivity.class);
        TextView first = random.findViewById(R.id.book0_tv);
        AppHarness.until(() -> first.getText().length() > 0);
        assertTrue(((TextView) random.findViewById(R.id.book6_tv)).getText().length() > 0);
        // Eight books were asked for, yet slots 0 to 6 hold titles and slot 7 is invisible, so the
        // screen hides a slot that the answer left unfilled.
        assertEquals(View.INVISIBLE, random.findViewById(R.id.book7_tv).getVisibility());
        JsonObject asked = backend.lastRequest("pb/book/randomList");
        assertEquals(8, asked.get("count").getAsInt());
        tap(random.findViewById(R.id.random_ll));
        AppHarness.idle(1000);
        // A second randomList request was recorded after the tap, because lastRequest now returns
        // a different body object.
        assertNotSame(asked, backend.lastRequest("pb/book/randomList"));
        tap(random.findViewById(R.id.book0_iv).findViewById(R.id.iv_my_book));
        assertTrue(started(BookDetailActivity.class).getIntExtra("book_id", 0) > 100);
    }

    @Test
    public void topicGroupsPageAndOpenTheirBooks() {
        // Eight extra groups make the group list run to a second page: the first shows 10 and
        // scrolling adds 1.
        for (int i = 1; i <= 8; i++) {
            backend.addGroup("专题" + i, 101, 102);
        }
        logIn();
        MainActivity main = startMain();
        tap(main.findViewById(R.id.group_type_ll));
        GroupTypeActivity groups = AppHarness.next(GroupTypeActivity.class);
        AppHarness.until(() -> items(groups, R.id.group_xrv) == 10);
        scrollToEnd(groups, R.id.group_xrv);
        AppHarness.until(() -> items(groups, R.id.group_xrv) == 11);
        View second = item(groups, R.id.group_xrv, 1);
        assertEquals("认识世界", ((TextView) second.findViewById(R.id.group_title_tv)).getText().toString());
        tap(second);
        GroupDetailActivity detail = AppHarness.next(GroupDetailActivity.class);
        AppHarness.until(() -> items(detail, R.id.book_xrv) == 3);
        assertEquals("认识世界", ((TextView) detail.findViewById(R.id.group_title_tv)).getText().toString());
        tap(item(detail, R.id.book_xrv, 0).findViewById(R.id.book_iv));
        assertEquals(103, started(BookDetailActivity.class).getIntExtra("book_id", 0));
    }

    @Test
    public void topicGroupsRefreshAgainAfterANetworkError() {
        logIn();
        tap(startMain().findViewById(R.id.group_type_ll));
        GroupTypeActivity groups = AppHarness.next(GroupTypeActivity.class);
        AppHarness.until(() -> items(groups, R.id.group_xrv) > 0);
        XRecyclerView list = groups.findViewById(R.id.group_xrv);
        // The refresh is made while the server is down. A new server is then started and assigned
        // to the field, so tearDown stops it. The second refresh must reach that server, which
        // shows that the failed refresh left the list able to pull again.
        backend.stop();
        list.refresh();   // pulled down while the network is gone
        AppHarness.idle(500);
        backend = AppHarness.startBackend();
        list.refresh();
        AppHarness.until(() -> backend.lastRequest("pb/group/list") != null);
    }
}
