/*
 * Connects StackRoomFragment to its inflated layout. The constructor finds seven views by id and
 * stores them in the fragment's fields. It then finds five clickable containers and sends all of
 * their clicks to the fragment's single onClick. Those five containers are also kept in this
 * object, because unbind needs them to detach the listeners. Construction runs on the UI thread
 * once the layout exists, unbind may run only once, and after it the fragment's view fields are
 * null again.
 */
package com.obnedex.pbk.mvp.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.yueru.pb.R;

public class StackRoomFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind. Its being null marks the binding as already cleared.
   */
  private StackRoomFragment target;

  /**
   * This and the next four fields are kept only so unbind can remove their click listeners later.
   */
  private View filterLlView;

  private View searchLlView;

  private View anotherLlView;

  private View groupTypeLlView;

  private View rewardLlView;

  @UiThread
  public StackRoomFragment_ViewBinding(final StackRoomFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view is not of the
    // given class. The quoted text names the member in that error.
    target.bookXrv = Utils.findRequiredViewAsType(source, R.id.book_xrv, "field 'bookXrv'", XRecyclerView.class);
    target.optionLl = Utils.findRequiredViewAsType(source, R.id.option_ll, "field 'optionLl'", ConstraintLayout.class);
    target.filterTv = Utils.findRequiredViewAsType(source, R.id.filter_tv, "field 'filterTv'", TextView.class);
    target.filterIv = Utils.findRequiredViewAsType(source, R.id.filter_iv, "field 'filterIv'", ImageView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.couponCountTv = Utils.findRequiredViewAsType(source, R.id.tv_coupon_count, "field 'couponCountTv'", TextView.class);
    target.couponCountFl = Utils.findRequiredView(source, R.id.fl_coupon_count, "field 'couponCountFl'");
    view = Utils.findRequiredView(source, R.id.filter_ll, "method 'onClick'");
    filterLlView = view;
    // The debouncing listener ignores a second click that arrives right after the first, so a
    // double tap calls onClick once. All five containers share one handler, which tells them apart
    // by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_ll, "method 'onClick'");
    searchLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.another_ll, "method 'onClick'");
    anotherLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.group_type_ll, "method 'onClick'");
    groupTypeLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.reward_ll, "method 'onClick'");
    rewardLlView = view;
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
    StackRoomFragment target = this.target;
    // A second unbind call fails here, before it can reach the views that were already set to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bookXrv = null;
    target.optionLl = null;
    target.filterTv = null;
    target.filterIv = null;
    target.emptyView = null;
    target.couponCountTv = null;
    target.couponCountFl = null;

    // Removing each listener drops the reference its anonymous class holds to the fragment, so the
    // views no longer keep the fragment reachable.
    filterLlView.setOnClickListener(null);
    filterLlView = null;
    searchLlView.setOnClickListener(null);
    searchLlView = null;
    anotherLlView.setOnClickListener(null);
    anotherLlView = null;
    groupTypeLlView.setOnClickListener(null);
    groupTypeLlView = null;
    rewardLlView.setOnClickListener(null);
    rewardLlView = null;
  }
}
