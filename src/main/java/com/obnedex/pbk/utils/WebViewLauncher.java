/*
 * Starts WebViewActivity with a title and URL when clickType is non-empty; with a null or empty
 * clickType the call does nothing.
 */
package com.obnedex.pbk.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebView;

import com.obnedex.pbk.mvp.ui.WebViewActivity;

public class WebViewLauncher {

    public static void openWebView(Activity activity, WebView webView, String title, String url, String clickType) {
        if (TextUtils.isEmpty(clickType)){
            return;
        }
        Intent intent = WebViewActivity.createIntent(activity, title, url, true);
        activity.startActivity(intent);
    }
}
