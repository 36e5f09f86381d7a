/*
 * Binds the header views that BaseFragmentActivity declares, taking them from the given source
 * view. Three of them (back_iv, right_iv, right_tv) also get debounced listeners that call
 * onBaseClick. Subclass bindings call this constructor first and call unbind() last, so the header
 * is bound before their own views and released after them.
 */
package com.obnedex.pbk.mvp.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yueru.pb.R;

public class BaseFragmentActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by the first unbind(), which makes any later call throw.
   */
  private BaseFragmentActivity target;

  /**
   * Kept so unbind() can remove the listener from each clickable header view.
   */
  private View viewBackIv;

  private View viewRightIv;

  private View viewRightTv;

  @UiThread
  public BaseFragmentActivity_ViewBinding(final BaseFragmentActivity target, View source) {
    this.target = target;

    View view;
    target.headerView = Utils.findRequiredView(source, R.id.header_view, "field 'headerView'");
    // back_iv is bound both as a field and as a click source, so one lookup serves both roles.
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onBaseClick'");
    target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
    viewBackIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBaseClick(v);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.right_iv, "field 'rightIv' and method 'onBaseClick'");
    target.rightIv = Utils.castView(view, R.id.right_iv, "field 'rightIv'", ImageView.class);
    viewRightIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBaseClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_tv, "field 'rightTv' and method 'onBaseClick'");
    target.rightTv = Utils.castView(view, R.id.right_tv, "field 'rightTv'", TextView.class);
    viewRightTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBaseClick(v);
      }
    });
    // topView is bound as a plain View, so any view type is accepted for view_top.
    target.topView = Utils.findRequiredView(source, R.id.view_top, "field 'topView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseFragmentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.backIv = null;
    target.titleTv = null;
    target.rightIv = null;
    target.rightTv = null;
    target.topView = null;

    // Detaching the listeners drops their captured reference to the activity.
    viewBackIv.setOnClickListener(null);
    viewBackIv = null;
    viewRightIv.setOnClickListener(null);
    viewRightIv = null;
    viewRightTv.setOnClickListener(null);
    viewRightTv = null;
  }
}
