/*
 * Fills the six view fields of a TaskProgressView by id and type when constructed, and sets them
 * back to null on unbind. The target is copied to a local and this.target is cleared first, so a
 * second unbind finds null and throws instead of clearing twice.
 */
package com.obnedex.pbk.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yueru.pb.R;

public class TaskProgressView_ViewBinding implements Unbinder {
  private TaskProgressView target;

  @UiThread
  public TaskProgressView_ViewBinding(TaskProgressView target, View source) {
    this.target = target;

    // Each required lookup throws if its id is absent or the view is not of the given class, and
    // the quoted field name appears in that error message. The layout therefore has to contain all
    // six ids.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.subTitleTv = Utils.findRequiredViewAsType(source, R.id.sub_title_tv, "field 'subTitleTv'", TextView.class);
    target.processTv = Utils.findRequiredViewAsType(source, R.id.process_tv, "field 'processTv'", TextView.class);
    target.progressPb = Utils.findRequiredViewAsType(source, R.id.progress_pb, "field 'progressPb'", ProgressBar.class);
    target.statusIv = Utils.findRequiredViewAsType(source, R.id.status_iv, "field 'statusIv'", ImageView.class);
    target.getIv = Utils.findRequiredViewAsType(source, R.id.get_iv, "field 'getIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskProgressView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these lines the view's setters would hit null fields, so unbind should run only once
    // the view is no longer used.
    target.titleTv = null;
    target.subTitleTv = null;
    target.processTv = null;
    target.progressPb = null;
    target.statusIv = null;
    target.getIv = null;
  }
}
