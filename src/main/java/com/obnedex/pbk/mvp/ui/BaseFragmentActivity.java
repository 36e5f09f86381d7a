/*
 * Base activity that sets the shared comment_layout and inflates each subclass's own layout into
 * its content ViewStub. It binds fields with Butter Knife, configures the header, then calls
 * initData and loadData in that order. Subclasses choose by override whether to observe the
 * user-session observable, the extra-hooks observable, or both. update() sends login, logout and
 * download events to the empty hooks that subclasses override. The class also manages a loading
 * dialog under R.id.show_progress, releases RxJava subscriptions and detaches the presenter in
 * onDestroy, and can make the back key exit the app on a double press.
 */
package com.obnedex.pbk.mvp.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obnedex.pbk.MyApplication;
import com.obnedex.pbk.data.LoginData;
import com.obnedex.pbk.utils.LogUtil;
import com.obnedex.pbk.utils.StatusBarUtil;
import com.obnedex.pbk.utils.ToastUtils;
import com.obnedex.pbk.utils.UserSession;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.yueru.pb.R;

import app.share.LoadingDialog;
import event.AppEvents;
import java.util.Observable;
import java.util.Observer;

import presenter.BasePresenter;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

@SuppressLint("Registered")
public abstract class BaseFragmentActivity<P extends BasePresenter> extends FragmentActivity
    implements Observer {
  protected P presenter;
  protected LayoutInflater inflater;
  /**
   * Holds at most one subscription at a time: setSubscription cancels the previous one, and
   * releaseSubscriptions cancels it and sets the field to null.
   */
  protected Subscription subscription;
  protected CompositeSubscription compositeSubscription;
  protected RxPermissions rxPermissions;
  /**
   * Set to this in onCreate and reset to null by releaseSubscriptions, so the field is null after
   * onDestroy.
   */
  protected Context context;

  /**
   * These header views live in comment_layout, which every subclass shares, so they are bound for
   * every activity whether or not the header is enabled.
   */
  @BindView(R.id.header_view)
  View headerView;
  @BindView(R.id.back_iv)
  ImageView backIv;
  @BindView(R.id.title_tv)
  TextView titleTv;
  @BindView(R.id.right_iv)
  ImageView rightIv;
  @BindView(R.id.right_tv)
  TextView rightTv;
  @BindView(R.id.view_top)
  View topView;

  /**
   * Starting at 0 means the first back press always shows the toast, because the current time
   * minus 0 is far above 2000.
   */
  private long lastBackPressTime = 0;

  protected abstract int getContentLayoutId();

  /**
   * Returning -1 means there is no right-hand element; any other value must be a resource id, and
   * its resource type decides how it is shown.
   */
  protected int getRightIconResId() {
    return -1;
  }

  /**
   * For R.drawable.x the type name is "drawable", so the image view shows it; for R.string.x it is
   * "string", so the text view shows it; a type such as "mipmap" matches neither branch and
   * nothing is shown. With -1 only rightIv is hidden, and rightTv keeps its layout visibility.
   * When the header is disabled, nothing here runs.
   */
  private void refreshHeader() {
    if (this.isHeaderEnabled()) {

      titleTv.setText(this.getTitleText());

      headerView.setVisibility(View.VISIBLE);
      if (this.getRightIconResId() != -1) {
        String type = getResources().getResourceTypeName(this.getRightIconResId());
        if (type.contains("drawable")) {
          rightIv.setVisibility(View.VISIBLE);
          rightIv.setImageResource(this.getRightIconResId());
        } else if (type.contains("string")) {
          rightTv.setVisibility(View.VISIBLE);
          rightTv.setText(this.getRightIconResId());
        }
      } else {
        rightIv.setVisibility(View.GONE);
      }

      if (this.isTopViewVisible()) {
        topView.setVisibility(View.VISIBLE);
      } else {
        topView.setVisibility(View.GONE);
      }
    }
  }

  protected String getTitleText() {
    return "";
  }

  /**
   * Must run before ButterKnife.bind so that fields in the subclass layout exist when they are
   * bound; an id of 0 or less leaves the stub uninflated.
   */
  private void inflateContentStub() {
    if (this.getContentLayoutId() > 0) {
      ViewStub stub = findViewById(R.id.content_vs);
      stub.setLayoutResource(this.getContentLayoutId());
      stub.inflate();
    }
  }

  protected boolean isHeaderEnabled() {
    return false;
  }

  protected boolean isBackExitEnabled() {
    return false;
  }

  /**
   * Also decides in onCreate whether the translucent, light status bar styling is applied.
   */
  protected boolean isTopViewVisible() {
    return true;
  }

  /**
   * The five download hooks are called only from update() while the activity is not finishing, and
   * they do nothing unless overridden.
   */
  protected void onDownloadFailure(AppEvents.ErrorEvent event) {

  }

  protected void onDownloadProgress(AppEvents.ProgressEvent event) {

  }

  protected void onDownloadStart(AppEvents.StartEvent event) {

  }

  protected void onDownloadTotalSize(AppEvents.TotalSizeEvent event) {

  }

  protected void onDownloadComplete(AppEvents.CompleteEvent event) {

  }

  /**
   * Both observables deliver to the same update(), so one activity can receive login changes and
   * download events through a single method.
   */
  private void registerBusObserver() {
    UserSession.extraHooks.addObserver(this);
  }

  private void registerGlobalObserver() {
    UserSession.userListener.addObserver(this);
  }

  private void unregisterBusObserver() {
    UserSession.extraHooks.deleteObserver(this);
  }

  private void unregisterGlobalObserver() {
    UserSession.userListener.deleteObserver(this);
  }

  /**
   * Example: with lastBackPressTime at 10000, a press at 11500 gives 1500, which is not above
   * 2000, so the app exits; a press at 12500 gives 2500, so the toast is shown again and the time
   * is reset to 12500.
   */
  private void exitOnDoubleBack() {
    if (System.currentTimeMillis() - lastBackPressTime > 2000) {
      ToastUtils.showToastRes(this, R.string.click_again_exit, Toast.LENGTH_SHORT);
      lastBackPressTime = System.currentTimeMillis();
    } else {
      MyApplication.getInstance()
          .exitApp(true);
    }
  }

  /**
   * The back button finishes only this activity, and both forms of the right-hand element lead to
   * onRightClick.
   */
  @OnClick({ R.id.back_iv, R.id.right_iv, R.id.right_tv })
  public void onBaseClick(View view) {
    switch (view.getId()) {
      case R.id.back_iv:
        finish();
        break;
      case R.id.right_iv:
      case R.id.right_tv:
        onRightClick();
        break;
    }
  }

  protected void onRightClick() {

  }

  protected void onPreCreate() {

  }

  protected void onViewBound() {

  }

  protected abstract void initData();

  protected abstract void loadData();

  protected void onLoginData(LoginData userInfo) {

  }

  protected void onLogout() {

  }

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Called before setContentView, because the window feature must be requested before any
    // content is set.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    // Registered with the application here and removed again in onDestroy.
    MyApplication.getInstance()
        .addActivity(this);
    rxPermissions = new RxPermissions(this);

    // Registration depends on the overrides at this moment, and onDestroy checks them again to
    // unregister.
    if (this.needsGlobalObserver()) {
      this.registerGlobalObserver();
    }
    if (this.needsBusObserver()) {
      this.registerBusObserver();
    }
    inflater = LayoutInflater.from(this);

    LogUtil.error("this is: " + getClass().getSimpleName());

    if (this.isTopViewVisible()) {
      StatusBarUtil.setTranslucentStatusBarDefault(this, null);
      StatusBarUtil.setLightStatusBar(this);
    }
    // Every subclass gets this outer layout; its own layout goes into the content stub below.
    setContentView(R.layout.comment_layout);
    context = this;
    // Runs after the outer layout is set but before the subclass content is inflated and before
    // any field is bound.
    onPreCreate();
    inflateContentStub();
    // Binding comes after stub inflation and before refreshHeader, which reads the bound header
    // views.
    ButterKnife.bind(this);
    refreshHeader();
    onViewBound();
    // initData runs before loadData, and both run only after the views are bound and the header is
    // set.
    initData();
    loadData();
  }

  protected boolean needsBusObserver() {
    return false;
  }

  protected boolean needsGlobalObserver() {
    return false;
  }

  /**
   * The first showDialog for this id builds the dialog through onCreateDialog; the call is skipped
   * when the activity is finishing.
   */
  public final void showProgressDialog() {
    if (!this.isFinishing()) {
      try {
        this.showDialog(R.id.show_progress);
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }
  }

  @Override protected Dialog onCreateDialog(int id) {
    if (id != R.id.show_progress) {
      return super.onCreateDialog(id);
    } else {
      // Touching outside the dialog does not close it, but the back key can cancel it.
      Dialog dialog = new LoadingDialog(this);
      dialog.setCanceledOnTouchOutside(false);
      dialog.setCancelable(true);
      return dialog;
    }
  }

  public final void dismissProgressDialog() {
    try {
      // removeDialog throws away the managed dialog, so the next showProgressDialog builds a fresh
      // LoadingDialog.
      this.removeDialog(R.id.show_progress);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * clear() unsubscribes the composite's members, and both fields are then set to null anyway;
   * context is also reset to null here, so calling this outside onDestroy leaves the activity
   * without a context field.
   */
  public void releaseSubscriptions() {
    if (this.subscription != null && !this.subscription.isUnsubscribed()) {
      this.subscription.unsubscribe();
    }
    if (this.compositeSubscription != null && !this.compositeSubscription.isUnsubscribed()) {
      this.compositeSubscription.clear();
    }
    this.subscription = null;
    this.compositeSubscription = null;
    this.context = null;
  }

  /**
   * An active previous subscription is cancelled before being replaced; passing null just cancels
   * the current one.
   */
  public final void setSubscription(Subscription subscription) {
    if (this.subscription != null && !this.subscription.isUnsubscribed()) {
      this.subscription.unsubscribe();
    }
    this.subscription = subscription;
  }

  /**
   * needsGlobalObserver and needsBusObserver must return the same values as they did in onCreate,
   * or the observers stay registered.
   */
  @Override protected void onDestroy() {
    super.onDestroy();
    this.dismissProgressDialog();
    if (this.needsGlobalObserver()) {
      this.unregisterGlobalObserver();
    }
    if (this.needsBusObserver()) {
      this.unregisterBusObserver();
    }
    MyApplication.getInstance()
        .removeActivity(this);
    if (this.presenter != null) {
      this.presenter.detach();
    }
    this.releaseSubscriptions();
  }

  /**
   * The back key is consumed only when double-back exit is enabled; every other key, and back when
   * exit is disabled, gets the default handling.
   */
  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (this.isBackExitEnabled() && keyCode == KeyEvent.KEYCODE_BACK) {
      this.exitOnDoubleBack();
      return true;
    } else {
      return super.onKeyDown(keyCode, event);
    }
  }

  /**
   * Updates are ignored once the activity is finishing. A null argument is treated as logout.
   * ErrorEvent goes to onDownloadFailure, and types not listed are ignored.
   */
  @Override public void update(Observable observable, Object o) {
    if (!this.isFinishing()) {
      if (o != null) {
        if (o instanceof LoginData) {
          this.onLoginData((LoginData) o);
        } else if (o instanceof AppEvents.CompleteEvent) {
          this.onDownloadComplete((AppEvents.CompleteEvent) o);
        } else if (o instanceof AppEvents.ErrorEvent) {
          this.onDownloadFailure((AppEvents.ErrorEvent) o);
        } else if (o instanceof AppEvents.ProgressEvent) {
          this.onDownloadProgress((AppEvents.ProgressEvent) o);
        } else if (o instanceof AppEvents.StartEvent) {
          this.onDownloadStart((AppEvents.StartEvent) o);
        } else if (o instanceof AppEvents.TotalSizeEvent) {
          this.onDownloadTotalSize((AppEvents.TotalSizeEvent) o);
        }
      } else {
        this.onLogout();
      }
    }
  }
}
