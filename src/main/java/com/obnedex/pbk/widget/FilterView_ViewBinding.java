/*
 * Connects a FilterView to its inflated layout. The constructor looks up the six RecyclerViews by
 * id and stores them in the target's fields, then sends clicks on the cancel and confirm buttons
 * to target.onClick. ButterKnife.bind(this, pickerView) in FilterView creates it, and unbind
 * undoes each step.
 */
package com.obnedex.pbk.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yueru.pb.R;

public class FilterView_ViewBinding implements Unbinder {
  private FilterView target;

  private View cancelView;

  private View sureView;

  @UiThread
  public FilterView_ViewBinding(final FilterView target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, with a message naming the field, when the id is missing or
    // the view has another type, so a mismatched layout fails at bind time.
    target.sortRl = Utils.findRequiredViewAsType(source, R.id.sort_rl, "field 'sortRl'", RecyclerView.class);
    target.applyAgeRl = Utils.findRequiredViewAsType(source, R.id.apply_age_rl, "field 'applyAgeRl'", RecyclerView.class);
    target.languageRl = Utils.findRequiredViewAsType(source, R.id.language_rl, "field 'languageRl'", RecyclerView.class);
    target.countryRl = Utils.findRequiredViewAsType(source, R.id.country_rl, "field 'countryRl'", RecyclerView.class);
    target.typeRl = Utils.findRequiredViewAsType(source, R.id.type_rl, "field 'typeRl'", RecyclerView.class);
    target.directionRl = Utils.findRequiredViewAsType(source, R.id.direction_rl, "field 'directionRl'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.cancel_tv, "method 'onClick'");
    cancelView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a fast double tap does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sure_tv, "method 'onClick'");
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first makes a second unbind throw instead of clearing the fields again;
    // removing the button listeners drops their references to the target.
    FilterView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sortRl = null;
    target.applyAgeRl = null;
    target.languageRl = null;
    target.countryRl = null;
    target.typeRl = null;
    target.directionRl = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    sureView.setOnClickListener(null);
    sureView = null;
  }
}
