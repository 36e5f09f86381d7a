/*
 * Shows a URL in a WebViewBrowser placed inside the parent_ll container, under a header whose
 * title and optional right icon come from Intent extras. The static factories write the extras,
 * and onPreCreate reads them back. initData creates the browser and registers this activity for
 * page titles; loadData then loads the URL and sets a fallback title. Both the header back icon
 * and the hardware back key step back through the page history before they close the activity.
 */
package com.obnedex.pbk.mvp.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.obnedex.pbk.utils.LogUtil;
import com.obnedex.pbk.utils.UserSession;
import com.obnedex.pbk.utils.WebViewBrowser;
import com.yueru.pb.R;

public class WebViewActivity extends BaseFragmentActivity implements WebViewBrowser.PageTitleListener {
    /**
     * onPreCreate overwrites webUrl and webTitle with the extras, which are null when the extra is
     * absent; TextUtils.isEmpty treats null and "" alike.
     */
    private String webTitle = "";
    private String webUrl = "";
    private boolean showRightBtn = false;
    private boolean showUrlTitle = false;

    @BindView(R.id.parent_ll)
    LinearLayout parentLl;
    private WebViewBrowser browser;

    public static Intent createIntent(Context context, String title, String url, boolean isShowRightIcon) {
        Intent intent = new Intent(context, WebViewActivity.class);
        // title.trim() throws a NullPointerException for a null title, so callers must pass a
        // string, even if it is empty.
        intent.putExtra("web_title", title.trim());
        intent.putExtra("web_url", url);
        intent.putExtra("is_show_right_btn", isShowRightIcon);
        return intent;
    }

    /**
     * This is the only factory that sets is_show_url_title, so it is the only way to let
     * onReceivedTitle use the page's own title.
     */
    public static Intent createIntentWithUrlTitle(Context context, String title, String url,
                                                  boolean isShowRightIcon, boolean isShowUrlTitle) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("web_title", title.trim());
        intent.putExtra("web_url", url);
        intent.putExtra("is_show_url_title", isShowUrlTitle);
        intent.putExtra("is_show_right_btn", isShowRightIcon);
        return intent;
    }

    @Override
    protected void onPreCreate() {
        super.onPreCreate();
        if (getIntent() != null) {
            webUrl = getIntent().getStringExtra("web_url");
            webTitle = getIntent().getStringExtra("web_title");
            showUrlTitle = getIntent().getBooleanExtra("is_show_url_title", false);
            showRightBtn = getIntent().getBooleanExtra("is_show_right_btn", false);
        }
    }

    @Override
    protected boolean isHeaderEnabled() {
        return true;
    }

    @Override
    protected void initData() {
        browser = WebViewBrowser.create(this, parentLl, false);
        browser.setListener(this);
    }

    @Override
    protected boolean isTopViewVisible() {
        return true;
    }

    @Override
    protected void loadData() {
        browser.loadUrl(webUrl);
        // The browser title is used only when the caller gave no title; a caller's title stays, and
        // the URL title arrives later in onReceivedTitle. A browser title longer than 15 characters
        // falls back to the app name.
        if (TextUtils.isEmpty(webTitle)) {
            if (!TextUtils.isEmpty(browser.getTitle())
                    && browser.getTitle().length() <= 15) {
                titleTv.setText(browser.getTitle());
            } else {
                titleTv.setText(getResources().getText(R.string.app_name));
            }
        }

        // With no page history left, the back icon calls finish() and closes the activity.
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (browser.canGoBack()) {
                    browser.goBack();
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    public void onReceivedTitle(WebView webView, String title) {
        LogUtil.errorTagged("xkx", "web view title: " + title + " " + webTitle);
        // The page title is used only if the URL-title flag was set, the caller gave no title, and
        // the title does not start with "http". It must also be at most 15 characters, counted
        // before trimming. For example, "Help Center" (11 characters) is shown, while a
        // 20-character title leaves the header unchanged.
        if (showUrlTitle && !TextUtils.isEmpty(title) && TextUtils.isEmpty(webTitle)
                && !title.trim().startsWith("http") && title.length() <= 15) {
            titleTv.setText(title.trim());
        }
    }

    @Override
    protected String getTitleText() {
        // A null or empty webTitle gives "", so the header starts blank until loadData or
        // onReceivedTitle fills it.
        if (!TextUtils.isEmpty(webTitle)) return webTitle;
        return "";
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected int getRightIconResId() {
        // If the right button was not requested or no user is logged in, -1 is returned instead of
        // a drawable id.
        if (showRightBtn && UserSession.isLoggedIn()) {
            return R.drawable.icon_back_home;
        } else {
            return -1;
        }
    }

    @Override
    protected void onRightClick() {
        super.onRightClick();
        MainActivity.openHomeTabOnResume = true;
        startActivity(MainActivity.getStartIntent(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (browser.canGoBack()) {
                browser.goBack();
            } else {
                finish();
            }
            // Returns false even after handling back, so the key is not reported as consumed. Keys
            // other than back get the default handling.
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
