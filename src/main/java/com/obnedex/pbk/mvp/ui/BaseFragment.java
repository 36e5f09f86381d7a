/*
 * Base fragment that inflates its layout once and reuses the same root view on every later
 * onCreateView call. On the first inflation it binds Butter Knife fields, then runs initView and
 * then initData. Subclasses that return true from needsGlobalObserver are registered with
 * UserSession.userListener from onCreate until onDestroy. In update(), a LoginData argument goes
 * to onLoginDataUpdated and a null argument goes to onDataUpdated. The progress dialog is shown
 * and removed through the host activity's managed dialog under R.id.show_progress.
 */
package com.obnedex.pbk.mvp.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.obnedex.pbk.data.LoginData;
import com.obnedex.pbk.utils.UserSession;
import com.yueru.pb.R;

import java.util.Observable;
import java.util.Observer;

import presenter.BasePresenter;

public abstract class BaseFragment<P extends BasePresenter> extends Fragment implements Observer {
  /**
   * Assigned by subclasses; onDestroy detaches it when it is non-null.
   */
  protected P presenter;

  /**
   * Cached across view recreation, so initView and initData run once per fragment instance and the
   * view keeps its state.
   */
  private View rootView;
  protected LayoutInflater inflater;
  protected Context context;

  private void registerGlobalObserver() {
    UserSession.userListener.addObserver(this);
  }

  private void unregisterGlobalObserver() {
    UserSession.userListener.deleteObserver(this);
  }

  /**
   * Does nothing while detached from an activity; any exception from removeDialog is printed
   * instead of thrown, so teardown can call it freely.
   */
  public final void dismissProgressDialog() {
    if (this.getActivity() != null) {
      try {
        this.getActivity()
            .removeDialog(R.id.show_progress);
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }
  }

  protected abstract int getLayoutId();

  protected abstract void initView(View parent);

  protected abstract void initData();

  protected void onLoginDataUpdated(LoginData userInfo) {

  }

  protected void onPreInit() {

  }

  protected void onDataUpdated() {

  }

  /**
   * Skipped when there is no activity or the activity is finishing, so no dialog is opened on a
   * dying window.
   */
  public final void showProgressDialog() {
    if (this.getActivity() != null && !this.getActivity()
        .isFinishing()) {
      try {
        this.getActivity()
            .showDialog(R.id.show_progress);
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }
  }

  /**
   * Read in both onCreate and onDestroy, so it must return the same value both times, or the
   * fragment stays registered after destruction.
   */
  protected boolean needsGlobalObserver() {
    return false;
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    context = this.getActivity();
    if (this.needsGlobalObserver()) {
      this.registerGlobalObserver();
    }
    onPreInit();
  }

  @Nullable @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    if (rootView == null) {
      // Inflated with a null parent, so the layout's root is not tied to container and can be
      // moved between containers later.
      rootView = inflater.inflate(getLayoutId(), null);
      ButterKnife.bind(this, rootView);
      // Built from the context stored in onCreate, which is the host activity.
      this.inflater = LayoutInflater.from(context);
      initView(rootView);
      initData();
    }

    // A reused root may still sit in the container of an earlier view; it is detached first
    // because a view that already has a parent cannot be added to another one.
    ViewGroup parent = (ViewGroup) rootView.getParent();
    if (parent != null) {
      parent.removeView(rootView);
    }
    return rootView;
  }

  @Override public void onDestroy() {
    super.onDestroy();
    this.dismissProgressDialog();
    if (this.needsGlobalObserver()) {
      this.unregisterGlobalObserver();
    }
    // Detached after the dialog and the observer are released, so the presenter is the last thing
    // let go.
    if (this.presenter != null) {
      this.presenter.detach();
    }
  }

  /**
   * Non-null objects other than LoginData are ignored here, and there is no finishing check as
   * there is in the activity base.
   */
  @Override public void update(Observable observable, Object o) {
    if (o != null) {
      if (o instanceof LoginData) {
        this.onLoginDataUpdated((LoginData) o);
      }
    } else {
      this.onDataUpdated();
    }
  }
}
