/*
 * Binds a HistoryAdapter.TitleVH's timestamp text and its two marker views by id, and unbind drops
 * them again. A second unbind throws because the holder reference is cleared on the first call.
 */
package com.obnedex.pbk.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yueru.pb.R;

public class HistoryAdapter$TitleVH_ViewBinding implements Unbinder {
  private HistoryAdapter.TitleVH holder;

  @UiThread
  public HistoryAdapter$TitleVH_ViewBinding(HistoryAdapter.TitleVH holder, View source) {
    this.holder = holder;

    holder.timeStampTv = Utils.findRequiredViewAsType(source, R.id.timestamp_tv, "field 'timeStampTv'", TextView.class);
    // no1View and otherView are looked up as plain View, so any kind of view with these ids is
    // accepted.
    holder.no1View = Utils.findRequiredView(source, R.id.no_1_view, "field 'no1View'");
    holder.otherView = Utils.findRequiredView(source, R.id.other_view, "field 'otherView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryAdapter.TitleVH holder = this.holder;
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.timeStampTv = null;
    holder.no1View = null;
    holder.otherView = null;
  }
}
