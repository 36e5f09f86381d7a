/*
 * Generated binder for a group-book row holder that looks up the cover, title and progress views
 * by id, with type checks that fail at holder creation if the layout lacks them. unbind nulls the
 * fields and the target once and throws if called again, because the target is already cleared.
 */
package com.obnedex.pbk.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnedex.pbk.widget.MyBookIv;
import com.yueru.pb.R;

public class GroupBookAdapter$GroupBookVH_ViewBinding implements Unbinder {
  private GroupBookAdapter.GroupBookVH target;

  @UiThread
  public GroupBookAdapter$GroupBookVH_ViewBinding(GroupBookAdapter.GroupBookVH target,
      View source) {
    this.target = target;

    target.bookIv = Utils.findRequiredViewAsType(source, R.id.book_iv, "field 'bookIv'", MyBookIv.class);
    target.bookNameTv = Utils.findRequiredViewAsType(source, R.id.book_name_tv, "field 'bookNameTv'", TextView.class);
    target.processTv = Utils.findRequiredViewAsType(source, R.id.process_tv, "field 'processTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupBookAdapter.GroupBookVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first is what makes any later unbind call fail the null check above.
    this.target = null;

    target.bookIv = null;
    target.bookNameTv = null;
    target.processTv = null;
  }
}
