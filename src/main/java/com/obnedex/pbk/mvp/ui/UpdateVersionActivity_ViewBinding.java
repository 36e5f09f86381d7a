/*
 * Connects UpdateVersionActivity's annotated fields and click handler to the inflated layout, in
 * the style of ButterKnife-generated bindings. The constructor finds each required view by id and
 * stores it in the activity, then routes both buttons to onClick. unbind clears everything again
 * and may run only once per binding.
 */
package com.obnedex.pbk.mvp.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yueru.pb.R;

public class UpdateVersionActivity_ViewBinding extends BaseFragmentActivity_ViewBinding {
  private UpdateVersionActivity target;

  /**
   * The button views are kept only so that unbind can detach their listeners.
   */
  private View laterView;

  private View nowView;

  @UiThread
  public UpdateVersionActivity_ViewBinding(UpdateVersionActivity target, View source) {
    super(target, source);
    this.target = target;

    // A required lookup throws when the id is missing or has the wrong type, so a layout mismatch
    // fails at bind time.
    target.updateInfoTv = Utils.findRequiredViewAsType(source, R.id.update_info_tv, "field 'updateInfoTv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.update_later_tv, "field 'updateLaterTv' and method 'onClick'");
    target.updateLaterTv = Utils.castView(view, R.id.update_later_tv, "field 'updateLaterTv'", TextView.class);
    laterView = view;
    // The debouncing listener ignores further clicks until the current one has been reset on the
    // next main-loop pass, so a double tap cannot start two downloads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.progressLl = Utils.findRequiredViewAsType(source, R.id.progress_ll, "field 'progressLl'", LinearLayout.class);
    target.bottomLl = Utils.findRequiredViewAsType(source, R.id.button_ll, "field 'bottomLl'", LinearLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressBar'", ProgressBar.class);
    target.progressTv = Utils.findRequiredViewAsType(source, R.id.progress_tv, "field 'progressTv'", TextView.class);
    target.commonParentLl = Utils.findRequiredViewAsType(source, R.id.common_parent_ll, "field 'commonParentLl'", LinearLayout.class);
    // The update-now view has a click handler but no field in the activity.
    view = Utils.findRequiredView(source, R.id.update_now_tv, "method 'onClick'");
    nowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UpdateVersionActivity target = this.target;
    // A cleared target marks the binding as already unbound, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.updateInfoTv = null;
    target.updateLaterTv = null;
    target.progressLl = null;
    target.bottomLl = null;
    target.progressBar = null;
    target.progressTv = null;
    target.commonParentLl = null;

    laterView.setOnClickListener(null);
    laterView = null;
    nowView.setOnClickListener(null);
    nowView = null;

    // The base binding is released only after this class has cleared its own fields and listeners.
    super.unbind();
  }
}
