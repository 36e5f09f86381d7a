/*
 * Keeps the logged-in user's LoginData, reading history and last message id in DataCache. onLogin
 * stores the LoginData under user_data, rewrites the static CacheKeys.HISTORY and
 * CacheKeys.MSG_LAST_ID to include the user's uid, and notifies userListener. All history and
 * message-id reads and writes go through those keys, so they must run after onLogin for the
 * intended user. isLoggedIn and getToken2 depend only on whether user_data is present.
 */
package com.obnedex.pbk.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.obnedex.pbk.bean.PushInfoBean;
import com.obnedex.pbk.data.BookData;
import com.obnedex.pbk.data.LoginData;
import com.obnedex.pbk.data.ResultData;

import java.util.ArrayList;
import java.util.Collections;

import net.ellazo.ApiClient;
import config.AppConfig;
import config.CacheKeys;
import event.AppEvents;
import event.UserChangeListener;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class UserSession {

    /**
     * Notified of login and logout after the cache has been updated, so listeners can read the new
     * state through this class.
     */
    public static UserChangeListener userListener = new UserChangeListener();

    public static AppEvents extraHooks = new AppEvents();

    public static void clearHistory() {
        DataCache.getInstance().remove(CacheKeys.HISTORY);
    }

    public static void reportPushInfo() {
        // Posting to the main looper builds the request on the main thread whatever thread calls
        // this. The network call itself runs on the io scheduler, and both its result and any
        // error are ignored.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The push-enabled flag is sent as 1 or 0.
                PushInfoBean bean = new PushInfoBean(AppConfig.pushToken, "", AppConfig.pushEnabled ? 1 : 0);
                ApiClient.getInstance().getApiService()
                        .pushInfo(bean)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<ResultData>() {
                            @Override
                            public void call(ResultData o) {
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                            }
                        });
            }
        });
    }

    public static ArrayList<BookData> getHistory() {
        ArrayList<BookData> books = (ArrayList<BookData>) DataCache.getInstance().getObject(CacheKeys.HISTORY);
        // addToHistory appends the newest book last, so reversing puts the most recent book at
        // index 0.
        if (CollectionUtils.sizeOf(books) > 0) {
            Collections.reverse(books);
        }
        return books;
    }

    public static LoginData getLoginData() {
        return (LoginData) DataCache.getInstance().getObject("user_data");
    }

    public static String getLastMsgId() {
        return com.obnedex.pbk.utils.DataCache.getInstance().getString(CacheKeys.MSG_LAST_ID);
    }

    public static String getToken2() {
        // Returns an empty string, not null, when nobody is logged in.
        return isLoggedIn() ? getLoginData().getToken() : "";
    }

    public static boolean isLoggedIn() {
        return getLoginData() != null;
    }

    public static void onLogin(LoginData loginData) {
        // Push info is reported only for a login carrying a non-empty token. loginData must still
        // be non-null, because getUid is called on it unconditionally below.
        if (loginData != null && !TextUtils.isEmpty(loginData.getToken())) {
            reportPushInfo();
        }
        // Per-user keys keep each account's history and last message id apart; uid 42, for
        // example, reads history_list_42.
        CacheKeys.HISTORY = "history_list_" + loginData.getUid();
        CacheKeys.MSG_LAST_ID = "msg_lately_id" + loginData.getUid();
        com.obnedex.pbk.utils.DataCache.getInstance().putObject("user_data", loginData);
        userListener.onLogin(loginData);
    }

    public static void onLogout() {
        // Only user_data is removed; the per-user keys keep pointing at the last uid until the
        // next onLogin.
        com.obnedex.pbk.utils.DataCache.getInstance().remove("user_data");
        userListener.onLogout();
    }

    public static void addToHistory(BookData book) {
        com.obnedex.pbk.utils.DataCache dataCache = com.obnedex.pbk.utils.DataCache.getInstance();
        ArrayList<BookData> list = (ArrayList<BookData>) dataCache.getObject(CacheKeys.HISTORY);
        // When the cached list has no entries, a new list holding just this book is stored.
        if (CollectionUtils.sizeOf(list) <= 0) {
            ArrayList<BookData> arr = new ArrayList<>();
            arr.add(book);
            dataCache.putObject(CacheKeys.HISTORY, arr);
        } else {
            ArrayList<BookData> historyList = new ArrayList<>();
            // Entries are matched by book name, so re-adding a book moves it to the end instead of
            // duplicating it; every cached entry must have a non-null name.
            for (BookData bookData : list) {
                if (!bookData.getBookName().equals(book.getBookName())) {
                    historyList.add(bookData);
                }
            }
            historyList.add(book);
            // At most 10 entries are kept: adding an eleventh distinct book drops the oldest one
            // at index 0.
            if (CollectionUtils.sizeOf(historyList) > 10) {
                historyList.remove(0);
            }
            dataCache.putObject(CacheKeys.HISTORY, historyList);
        }
    }

    public static void saveLastMsgId(String id) {
        com.obnedex.pbk.utils.DataCache.getInstance().putString(CacheKeys.MSG_LAST_ID, id);
    }
}
