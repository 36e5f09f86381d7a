/*
 * Connects HistoryActivity's view fields to its layout. The constructor lets the base binding bind
 * its own views first, then looks up history_xrv and empty_view, each of which must exist. unbind
 * clears both fields, throws on a second call, and lets the base class clear its bindings last.
 */
package com.obnedex.pbk.mvp.ui;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.yueru.pb.R;

public class HistoryActivity_ViewBinding extends BaseFragmentActivity_ViewBinding {
  private HistoryActivity target;

  @UiThread
  public HistoryActivity_ViewBinding(HistoryActivity target, View source) {
    super(target, source);

    this.target = target;

    target.historyXrv = Utils.findRequiredViewAsType(source, R.id.history_xrv, "field 'historyXrv'", XRecyclerView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
  }

  @Override
  public void unbind() {
    HistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.historyXrv = null;
    target.emptyView = null;

    super.unbind();
  }
}
