/*
 * Assigns the fragment's list view and empty view from the inflated layout and clears both in
 * unbind. Unlike the activity bindings it has no base binding and no click listeners. unbind may
 * run only once; a second call throws because target is already null.
 */
package com.obnedex.pbk.mvp.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.yueru.pb.R;

public class MessageFragment_ViewBinding implements Unbinder {
  private MessageFragment target;

  @UiThread
  public MessageFragment_ViewBinding(MessageFragment target, View source) {
    this.target = target;

    target.messageXrv = Utils.findRequiredViewAsType(source, R.id.message_xrv, "field 'messageXrv'", XRecyclerView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageXrv = null;
    target.emptyView = null;
  }
}
