/*
 * Binds the group list view to the activity's groupXrv field; unbind clears it and throws if
 * called a second time.
 */
package com.obnedex.pbk.mvp.ui;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.yueru.pb.R;

public class GroupTypeActivity_ViewBinding extends BaseFragmentActivity_ViewBinding {
  private GroupTypeActivity target;

  @UiThread
  public GroupTypeActivity_ViewBinding(GroupTypeActivity target, View view) {
    super(target, view);
    this.target = target;

    target.groupXrv = Utils.findRequiredViewAsType(view, R.id.group_xrv, "field 'groupXrv'", XRecyclerView.class);
  }

  @Override
  public void unbind() {
    GroupTypeActivity target = this.target;
    // The first unbind nulls target, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.groupXrv = null;

    super.unbind();
  }
}
