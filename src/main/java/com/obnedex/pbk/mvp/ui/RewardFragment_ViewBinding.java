/*
 * Attaches six views of RewardFragment's layout to its fields and routes taps on three text views
 * to its onClick; unbind reverses both. Unlike the activity bindings it has no parent binding and
 * implements Unbinder directly, so nothing is bound or cleared beyond what appears here. Missing
 * or mistyped required views make Butter Knife's Utils throw while binding.
 */
package com.obnedex.pbk.mvp.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yueru.pb.R;

public class RewardFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which makes a second unbind throw.
   */
  private RewardFragment target;

  /**
   * Held only so unbind can detach the listeners from these views.
   */
  private View gotoUseTvView;
  private View rewardRecordTvView;
  private View ruleInfoTvView;

  @UiThread
  public RewardFragment_ViewBinding(final RewardFragment target, View source) {
    this.target = target;

    target.couponCountTv = Utils.findRequiredViewAsType(source, R.id.coupon_count_tv, "field 'couponCountTv'", TextView.class);
    target.processListLl = Utils.findRequiredViewAsType(source, R.id.process_list_ll, "field 'processListLl'", LinearLayout.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    // Bound as a plain View because the fragment only reads and sets its layout params.
    target.blackBg = Utils.findRequiredView(source, R.id.black_bg, "field 'blackBg'");
    View view;
    // goto_use is both a field, so its enabled state and background can change, and a click
    // source.
    view = Utils.findRequiredView(source, R.id.goto_use_tv, "field 'gotoUseTv' and method 'onClick'");
    target.gotoUseTv = Utils.castView(view, R.id.goto_use_tv, "field 'gotoUseTv'", TextView.class);
    gotoUseTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    // The record and rule views get only click handlers; the fragment keeps no fields for them.
    view = Utils.findRequiredView(source, R.id.reward_record_tv, "method 'onClick'");
    rewardRecordTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rule_info_tv, "method 'onClick'");
    ruleInfoTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RewardFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.couponCountTv = null;
    target.processListLl = null;
    target.titleTv = null;
    target.blackBg = null;
    target.gotoUseTv = null;
    target.swipeRefreshLayout = null;

    gotoUseTvView.setOnClickListener(null);
    gotoUseTvView = null;
    rewardRecordTvView.setOnClickListener(null);
    rewardRecordTvView = null;
    ruleInfoTvView.setOnClickListener(null);
    ruleInfoTvView = null;
  }
}
