/*
 * Checks the layers under the screens. These are the local backend's SMS login through the app's
 * own Retrofit client, how a non-JSON error answer reaches the caller, how presenters route an
 * answer by its ret field to their view callbacks, and how BasePresenter swaps its one held
 * subscription. Each test gets a fresh backend in setUp, stopped in tearDown.
 */
package com.obnedex.pbk;

import com.obnedex.pbk.bean.BaseBean;
import com.obnedex.pbk.bean.LoginBean;
import com.obnedex.pbk.bean.SendSmsCodeBean;
import com.obnedex.pbk.data.GroupListData;
import com.obnedex.pbk.data.LoginData;
import com.obnedex.pbk.data.ResultData;
import com.obnedex.pbk.data.YCodeData;
import com.obnedex.pbk.utils.UserSession;

import net.ellazo.ApiClient;
import net.ellazo.ApiService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import config.AppConfig;
import model.BaseModel;
import presenter.BasePresenter;
import presenter.GroupPresenter;
import presenter.YCodePresenter;
import retrofit2.adapter.rxjava.HttpException;
import rx.Subscription;
import rx.subscriptions.Subscriptions;
import view.BaseView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** Presenters hand results to their screens; the backend replacement answers through the app's own client. */
@RunWith(RobolectricTestRunner.class)
public class MvpAndBackendTest {
    private BackendServer backend;
    /**
     * Filled by the anonymous views' callbacks in the order they arrive. The presenter test waits
     * for two entries before reading it.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        backend = AppHarness.startBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void smsCodeIssuedThenLoginWithItAndWrongCodeRefused() {
        ApiService api = ApiClient.getInstance().getApiService();
        String phone = "13900000009";
        // A ret of "1" marks success in this API. The three extra bean fields are arbitrary here.
        assertEquals("1", api.sendSmsCode(new SendSmsCodeBean(phone, "t", "s", "g")).toBlocking().first().getRet());
        String code = backend.smsCodeFor(phone);

        // Chooses a six-digit code that is sure to differ from the issued one. If the backend
        // happened to issue 000000, the test sends 111111 instead.
        String wrong = code.equals("000000") ? "111111" : "000000";
        // A wrong code gives any ret except "1". The correct code still works after that, as the
        // next request shows.
        assertNotEquals("1", api.login(new LoginBean(phone, wrong)).toBlocking().first().getRet());

        ResultData<LoginData> ok = api.login(new LoginBean(phone, code)).toBlocking().first();
        assertEquals("1", ok.getRet());
        // The uid must be the one the backend maps to this phone, and a token must come with it.
        assertEquals(backend.uidOfPhone(phone), ok.getData().getUid());
        assertFalse(ok.getData().getToken().isEmpty());
    }

    @Test
    public void answerThatIsNotJsonReachesTheCallerAsItsHttpError() {
        AppConfig.baseUrl = backend.url() + "none/";   // every path there answers a plain-text 404
        try {
            // The service is fetched after baseUrl has changed, so this request goes under the
            // none/ prefix.
            ApiClient.getInstance().getApiService().userInfo(new BaseBean()).toBlocking().first();
            fail("a 404 is no answer");
        } catch (HttpException e) {
            assertEquals(404, e.code());
        }
    }

    @Test
    public void presenterHandsRetOneToSuccessAndAnythingElseToFailure() {
        // Runs with no session yet, and the group list still answers through onGroupListLoaded, as
        // the first assertion shows.
        new GroupPresenter(new BaseView.GroupTypeView() {
            public void onError(Throwable e) { calls.add("error"); }
            public void onGroupListLoaded(ResultData<GroupListData> result) { calls.add("loaded"); }
            public void onFailure(ResultData result) { calls.add("failure"); }
        }, RuntimeEnvironment.getApplication()).loadGroups(1, 10);

        // Builds a session by hand from the backend's token for u1001 instead of an SMS login, so
        // the Y-code request goes out as a logged-in user.
        UserSession.onLogin(new com.google.gson.Gson().fromJson(
                "{\"uid\":\"u1001\",\"token\":\"" + backend.tokenFor("u1001") + "\"}", LoginData.class));
        new YCodePresenter(new BaseView.YCodeView() {
            public void onExchangeSuccess(ResultData<YCodeData> data) { calls.add("exchanged"); }
            public void onExchangeFailure(Throwable t) { calls.add("error"); }
            public void onRequestException(ResultData result) { calls.add("refused " + result.getRet()); }
        }, RuntimeEnvironment.getApplication()).validateCodeY("ABCDEFGHIJ");
        // Both presenters answer asynchronously. The assertions below expect the group answer to
        // be recorded first.
        AppHarness.until(() -> calls.size() == 2);

        assertEquals("loaded", calls.get(0));
        // The refusal must reach onRequestException with a ret other than "1", not onError. On
        // failure the message shows the entry that actually arrived.
        assertTrue(calls.get(1), calls.get(1).startsWith("refused") && !calls.get(1).equals("refused 1"));
    }

    @Test
    public void replaceSubscriptionCancelsTheRequestBefore() {
        // Null view and model are enough here, because replaceSubscription uses neither.
        BasePresenter<BaseView, BaseModel> presenter = new BasePresenter<BaseView, BaseModel>(null, null) {
        };
        Subscription first = Subscriptions.empty();
        Subscription second = Subscriptions.empty();
        // The presenter holds one subscription at a time. Replacing it unsubscribes the one held
        // before and leaves the new one live.
        presenter.replaceSubscription(first);
        presenter.replaceSubscription(second);
        assertTrue(first.isUnsubscribed());
        assertFalse(second.isUnsubscribed());
    }
}
