/*
 * Shows an agreement page in a WebView inside a dialog-style screen and reports the user's choice
 * as the activity result. Agree stores the consent, runs the app's deferred initialisation and
 * returns RESULT_OK. Disagree returns RESULT_CANCELED, or exits the whole app when the start
 * intent asked for that. The hardware Back key is swallowed, so one of the buttons must be used.
 * The title-bar back icon only steps back through the WebView history.
 */
package com.obnedex.pbk.mvp.ui;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obnedex.pbk.MyApplication;
import com.obnedex.pbk.utils.LogUtil;
import com.obnedex.pbk.utils.PreferenceHelper;
import com.obnedex.pbk.utils.WebViewBrowser;
import com.obnedex.pbk.utils.WebViewConfigurator;
import com.yueru.pb.R;

public class UserAgreementDialogActivity extends BaseFragmentActivity {

	private final String url = "http://h5.storyapp.example/notice.html";
	/**
	 * Read from the start intent in initData; when true, disagreeing exits the app instead of
	 * returning a result.
	 */
	private boolean exitOnDisagree = false;
	@BindView(R.id.agreement_wv) WebViewBrowser browser;
	@BindView(R.id.common_parent_ll) LinearLayout commonParentLl;
	@BindView(R.id.iv_left_back) ImageView backIv;
	@BindView(R.id.tv_title) TextView titleTv;
	
	public static Intent getStartIntent(Context context, boolean exit) {
		Intent intent = new Intent(context, UserAgreementDialogActivity.class);
		intent.putExtra("is_unagree_exit", exit);
		return intent;
	}

	@Override
	protected void initData() {
		exitOnDisagree = getIntent().getBooleanExtra("is_unagree_exit", false);
		commonParentLl.setBackgroundColor(getResources().getColor(android.R.color.transparent));
	}

	@Override
	protected void loadData() {
		browser.loadUrl(url);
		WebViewConfigurator.applyDefaultSettings(browser);
		browser.setListener(new WebViewBrowser.PageTitleListener() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				titleTv.setText(title);
				LogUtil.error("on received title: "+ view.getUrl()+ " "+view.canGoBack() + " " + title);
				if(view.canGoBack())
					backIv.setVisibility(View.VISIBLE);
				else
					backIv.setVisibility(View.INVISIBLE);
			}
		});
	}
	
	@OnClick({ R.id.not_agree_tv, R.id.agree_tv, R.id.iv_left_back })
	public void onClick(View view) {
		// Defaults to cancelled, so a plain disagree reports RESULT_CANCELED.
		int resultCode = RESULT_CANCELED;
    	switch (view.getId()) {
    		case R.id.iv_left_back:
				LogUtil.error("brower goback: " + browser.canGoBack() +" "+ browser.getTitle() +" "+ browser.getUrl());
    			// The icon stays visible only if there is still history after stepping back one
    			// page.
    			if(browser.canGoBack()) {
    				browser.goBack();
    				if(browser.canGoBack())
    					return;
    			}
    			backIv.setVisibility(View.INVISIBLE);
    			return;
			case R.id.agree_tv:
				resultCode = RESULT_OK;
				// Consent is stored before the deferred initialisation calls that follow.
				PreferenceHelper.getInstance().setAgreed(true);
				MyApplication.getInstance().initWxApi();
				MyApplication.getInstance().initDeferred();
				break;
			case R.id.not_agree_tv:
				if(exitOnDisagree) {
					MyApplication.getInstance().exitApp(true);
					return;
				}
				break;
			default:
				return;
		}
    	setResult(resultCode);
		finish();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed so the dialog cannot be dismissed without a choice.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected int getContentLayoutId() {
		return R.layout.activity_user_agreenment_dialog;
	}
	
}
