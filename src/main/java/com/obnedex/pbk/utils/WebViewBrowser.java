/*
 * A WebView that applies the shared default settings when it is constructed, keeps link navigation
 * inside itself and forwards each page title to one optional listener. Both constructors run the
 * same init, so a view built by create behaves the same as one inflated from XML. The listener may
 * be set or replaced at any time, and titles that arrive while it is null are dropped.
 */
package com.obnedex.pbk.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

/**
 * 应用内浏览器：页面在本控件内跳转，页面标题通过 PageTitleListener 回传。
 * Built from code with create(...) into a parent layout, or inflated from a layout.
 */
public class WebViewBrowser extends WebView {

    public interface PageTitleListener {
        void onReceivedTitle(WebView view, String title);
    }

    private PageTitleListener listener;

    public WebViewBrowser(Context context) {
        super(context);
        init();
    }

    public WebViewBrowser(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Creates a browser that fills what the parent has left, and adds it as the parent's last
     * child. zoomEnabled turns pinch zoom on; the default settings keep it off.
     */
    public static WebViewBrowser create(Context context, LinearLayout parent, boolean zoomEnabled) {
        WebViewBrowser browser = new WebViewBrowser(context);
        if (zoomEnabled) {
            browser.getSettings().setSupportZoom(true);
            browser.getSettings().setBuiltInZoomControls(true);
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        parent.addView(browser, params);
        return browser;
    }

    private void init() {
        // Defaults are applied first, so the zoom switches that create sets afterwards override
        // them.
        WebViewConfigurator.applyDefaultSettings(this);
        // Links open inside this view instead of an outside browser.
        setWebViewClient(new WebViewClient());
        // super runs first so the WebView's own title handling is kept; the listener field is read
        // only when each title arrives, not when this client is built.
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (listener != null) {
                    listener.onReceivedTitle(view, title);
                }
            }
        });
    }

    public void setListener(PageTitleListener listener) {
        this.listener = listener;
    }
}
