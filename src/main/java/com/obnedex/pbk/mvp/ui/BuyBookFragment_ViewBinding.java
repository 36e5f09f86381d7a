/*
 * Binds BuyBookFragment's container and title views and sends clicks on both toolbar icons to
 * OnCLick through debouncing listeners. It keeps the icon views so unbind can detach their
 * listeners. Unlike the activity bindings, it has no parent binding. A second unbind throws, since
 * target is nulled on the first.
 */
package com.obnedex.pbk.mvp.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yueru.pb.R;

public class BuyBookFragment_ViewBinding implements Unbinder {
  private BuyBookFragment target;

  private View buyRightIvView;

  private View buyBackIvView;

  @UiThread
  public BuyBookFragment_ViewBinding(final BuyBookFragment target, View source) {
    this.target = target;

    View view;
    target.parentLl = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'parentLl'", LinearLayout.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.buy_title_tv, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.buy_right_iv, "method 'OnCLick'");
    buyRightIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnCLick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.buy_back_iv, "method 'OnCLick'");
    buyBackIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnCLick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyBookFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.parentLl = null;
    target.titleTv = null;

    buyRightIvView.setOnClickListener(null);
    buyRightIvView = null;
    buyBackIvView.setOnClickListener(null);
    buyBackIvView = null;
  }
}
