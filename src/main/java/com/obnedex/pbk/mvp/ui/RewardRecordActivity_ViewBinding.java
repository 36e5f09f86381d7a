/*
 * Adds three view fields of RewardRecordActivity's layout on top of the base activity binding and
 * clears them again in unbind; no click handlers are bound here.
 */
package com.obnedex.pbk.mvp.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.yueru.pb.R;

public class RewardRecordActivity_ViewBinding extends BaseFragmentActivity_ViewBinding {
  private RewardRecordActivity target;

  @UiThread
  public RewardRecordActivity_ViewBinding(RewardRecordActivity target, View source) {
    // The base binding runs first, so the shared header views are bound before this class's own
    // fields.
    super(target, source);

    this.target = target;

    target.allDayTv = Utils.findRequiredViewAsType(source, R.id.all_day_tv, "field 'allDayTv'", TextView.class);
    target.recordXrv = Utils.findRequiredViewAsType(source, R.id.record_xrv, "field 'recordXrv'", XRecyclerView.class);
    // The empty view is bound as a plain View because the activity only toggles its visibility.
    target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
  }

  @Override
  public void unbind() {
    RewardRecordActivity target = this.target;
    // A second unbind throws, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.allDayTv = null;
    target.recordXrv = null;
    target.emptyView = null;

    // The base binding is cleared last, after this class's own fields.
    super.unbind();
  }
}
