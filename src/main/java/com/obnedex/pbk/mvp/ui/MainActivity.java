/*
 * Hosts four bottom tabs, each backed by a fragment class and tagged with its title from
 * R.array.main_tab_title. On each resume, unless the message tab is showing, MessageTipPresenter
 * is asked whether there are new messages. A positive answer reveals a red dot on the message tab,
 * which is hidden again when the user switches to that tab. Static flags set by other screens pick
 * the tab shown on the next resume, and the back key is routed through the current tab's fragment
 * before falling to the default handling.
 */
package com.obnedex.pbk.mvp.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.obnedex.pbk.data.MessageTipData;
import com.obnedex.pbk.data.ResultData;
import com.obnedex.pbk.utils.LogUtil;
import com.obnedex.pbk.utils.SoftKeyboardWatcher;
import com.obnedex.pbk.utils.ToastUtils;
import com.obnedex.pbk.utils.UserSession;
import com.obnedex.pbk.widget.CustomTabHost;
import com.obnedex.pbk.widget.FilterView;
import com.google.gson.Gson;
import com.yueru.pb.R;

import presenter.MessageTipPresenter;
import view.BaseView;

public class MainActivity extends BaseFragmentActivity<MessageTipPresenter> implements BaseView.MainView{

    @BindView(R.id.content_fl)
    FrameLayout contentFl;
    @BindView(R.id.tab_host)
    CustomTabHost tabHost;
    @BindView(R.id.ll_main_parent)
    LinearLayout mainParentLl;

    /**
     * Set by LoginActivity and MemberPayActivity before they open this screen, then read and reset
     * in onResume. When both flags are set, the home flag wins.
     */
    public static volatile boolean openHomeTabOnResume = false;
    public static volatile boolean openUserTabOnResume = false;

    private String[] tabTitles;

    /**
     * The red dot on the message tab at index 2. It is assigned in createTabView, so it stays null
     * until setupTabs has run.
     */
    private View redDotView;

    /**
     * Parallel to tabFragmentClasses and tabTitles: index i of each array describes the same tab.
     * The fragment array's length sets the tab count, so tabTitles needs at least that many
     * entries.
     */
    private int[] tabIconResIds = new int[]{
            R.drawable.drawable_stack_room,
            R.drawable.drawable_reward,
            R.drawable.drawable_news,
            R.drawable.drawable_user
    };

    private Class[] tabFragmentClasses = new Class[]{
            StackRoomFragment.class,
            RewardFragment.class,
            MessageFragment.class,
            UserFragment.class
    };

    public static Intent getStartIntent(Context context) {
        return new Intent(context, MainActivity.class);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.acitvity_main;
    }

    @Override
    protected void onViewBound() {
        super.onViewBound();
        presenter = new MessageTipPresenter(this, this);
    }

    @Override
    protected void initData() {
        // The titles must be loaded before setupTabs because they double as the tab tags.
        tabTitles = getResources().getStringArray(R.array.main_tab_title);
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                // A tab's id is its title, so this matches a switch to the message tab.
                if (tabTitles[2].equals(tabId)) {
                    if (redDotView != null && redDotView.getVisibility() == View.VISIBLE) {
                        redDotView.setVisibility(View.GONE);
                    }
                }
            }
        });
        setupTabs();
        tabHost.getTabWidget().setDividerDrawable(null);

        SoftKeyboardWatcher.getInstance(context).addKeyboardListener(mainParentLl, new SoftKeyboardWatcher.KeyboardListener() {
            @Override
            public void onKeyboardShown() {
                // The whole tab bar is removed from layout while the soft keyboard is up and
                // restored when it closes.
                tabHost.setVisibility(View.GONE);
            }

            @Override
            public void onKeyboardHidden() {
                tabHost.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    protected boolean isBackExitEnabled() {
        return true;
    }

    @Override
    protected boolean isTopViewVisible() {
        return true;
    }

    @Override
    protected void loadData() {
    }

    @Override
    public void onError(Throwable e) {
        dismissProgressDialog();
        ToastUtils.showInternetError(this);
    }

    private View createTabView(int pos) {
        View view = inflater.inflate(R.layout.layout_main_tab_item, null);
        ((ImageView) view.findViewById(R.id.icon_iv)).setImageResource(tabIconResIds[pos]);
        ((TextView) view.findViewById(R.id.icon_tv)).setText(tabTitles[pos]);

        // Only the message tab keeps a reference to its red dot.
        if (pos == 2) {
            redDotView = view.findViewById(R.id.red_circle);
        }

        return view;
    }

    public Fragment getCurrentFragment() {
        // The current tab's tag, which is its title, is used as the fragment tag. The result is
        // null until that tab's fragment has been added.
        String tabTag = tabHost.getCurrentTabTag();
        return getSupportFragmentManager()
                .findFragmentByTag(tabTag);
    }

    private void setupTabs() {
        // Must run before any addTab call, and tab fragments are placed into content_fl.
        tabHost.setup(this, getSupportFragmentManager(), R.id.content_fl);

        final int size = tabFragmentClasses.length;

        for (int i = 0; i < size; i++) {
            TabHost.TabSpec tabSpec = tabHost.newTabSpec(tabTitles[i])
                    .setIndicator(createTabView(i));
            tabHost.addTab(tabSpec, tabFragmentClasses[i], null);
        }
    }

    @Override
    public void onResultError(ResultData result) {
        dismissProgressDialog();
        // A null result or an empty message falls back to the generic connection toast.
        if (result != null && !TextUtils.isEmpty(result.getMsg())) {
            ToastUtils.showToast(this, result.getMsg(), Toast.LENGTH_SHORT);
        } else {
            ToastUtils.showInternetError(this);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Fragment currentFragment = getCurrentFragment();
        // Back is handled in this order: a filter showing on the first tab closes; a buy-book
        // fragment handles its own back; any other fragment that is not the first tab's switches
        // to tab 0. Only the first tab with no open filter, or having no current fragment, reaches
        // super.
        if (keyCode == KeyEvent.KEYCODE_BACK && currentFragment != null) {
            if (currentFragment instanceof StackRoomFragment) {
                StackRoomFragment stackRoomFragment = (StackRoomFragment) currentFragment;
                FilterView filterView = stackRoomFragment.filterView;
                if (filterView != null && filterView.isShowing()) {
                    stackRoomFragment.filterView.dismiss();
                    return true;
                }
            }

            if (currentFragment instanceof BuyBookFragment) {
                ((BuyBookFragment) currentFragment).navigateBack();
                return true;
            }

            boolean isIndexPage = currentFragment instanceof StackRoomFragment;

            if (!isIndexPage) {
                tabHost.setCurrentTab(0);
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent calls see the intent that brought the
        // activity back to front.
        setIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (MainActivity.openHomeTabOnResume) {
            tabHost.setCurrentTab(0);
        } else if (MainActivity.openUserTabOnResume) {
            tabHost.setCurrentTab(3);
        }

        // Both flags are cleared on every resume, so each request applies once.
        MainActivity.openHomeTabOnResume = false;
        MainActivity.openUserTabOnResume = false;

        // The check is skipped while the message tab is current, and a missing last message id is
        // sent as an empty string.
        if (!(getCurrentFragment() instanceof MessageFragment))
            presenter.loadMessageTip(!TextUtils.isEmpty(UserSession.getLastMsgId()) ? UserSession.getLastMsgId() : "");
    }

    @Override
    public void onMessageTipLoaded(ResultData<MessageTipData> result) {
        LogUtil.error("messageTipSuccess1: " + new Gson().toJson(result));
        // Only a show value of 1 reveals the dot. Other values leave it unchanged, and the dot is
        // cleared only by switching to the message tab.
        if (1 == result.getData().getShow()) {
            if (null != redDotView && redDotView.getVisibility() != View.VISIBLE)
                redDotView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        LogUtil.error("main onSaveInstanceState");
    }
}
