/*
 * Hosts a web page of book sales inside the fragment's layout through WebViewBrowser, loading a
 * fixed address once data init runs. The back button steps one entry back in the page history. The
 * right button returns to the first history entry, or reloads when there is no history.
 */
package com.obnedex.pbk.mvp.ui;

import android.view.View;
import android.webkit.WebBackForwardList;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.obnedex.pbk.utils.LogUtil;
import com.obnedex.pbk.utils.ToastUtils;
import com.obnedex.pbk.utils.WebViewBrowser;
import com.yueru.pb.R;

public class BuyBookFragment extends BaseFragment implements WebViewBrowser.PageTitleListener {

    @BindView(R.id.ll_parent)
    LinearLayout parentLl;

    @BindView(R.id.buy_title_tv)
    TextView titleTv;

    private WebViewBrowser webViewBrowser;
    /**
     * Loaded in initData, which needs initView to have created webViewBrowser first.
     */
    private final String url = "https://bookshop.example/v2/feature/sale";


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_by_book;
    }

    @Override
    protected void initView(View view) {
        titleTv.setText("特卖场");
        // The browser view is added into parentLl, and this fragment listens for page titles,
        // which are only logged.
        webViewBrowser = WebViewBrowser.create(context, parentLl, false);
        webViewBrowser.setListener(this);
    }

    @Override
    protected void initData() {
        webViewBrowser.loadUrl(url);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        LogUtil.error("on received title: " + view.getTitle() + " " + title);
    }

    /**
     * 导航回退
     */
    public void navigateBack() {
        // Shows a toast instead of navigating when there is no earlier page, so this never leaves
        // the web content.
        if (webViewBrowser.canGoBack()) {
            webViewBrowser.goBack();
        } else {
            ToastUtils.showToast(context, "已经在首页了哦~", Toast.LENGTH_SHORT);
        }
    }


    @OnClick({R.id.buy_back_iv, R.id.buy_right_iv})
    public void OnCLick(View view) {
        switch (view.getId()) {
            case R.id.buy_back_iv:
                navigateBack();
                break;

            case R.id.buy_right_iv:
                // copyBackForwardList returns a snapshot; its size is only logged, and the current
                // index drives the jump.
                WebBackForwardList webBackForwardList = webViewBrowser.copyBackForwardList();
                LogUtil.error("browser copy back forward list size: " + webBackForwardList.getSize());
                if (webViewBrowser.canGoBack()) {
                    // The offset is minus the current index: on the fourth entry it is -3, reaching
                    // the first entry.
                    webViewBrowser.goBackOrForward(-webBackForwardList.getCurrentIndex());
                } else {
                    webViewBrowser.reload();
                }
                break;
        }
    }
}
