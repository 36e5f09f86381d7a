/*
 * Binds a record row for RecordAdapter.RecordHolder. The constructor finds the record text, time
 * text and picture views in the row view and stores them on the holder, and throws if any id is
 * missing or has the wrong type. unbind then sets those fields to null.
 */
package com.obnedex.pbk.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yueru.pb.R;

public class RecordAdapter$RecordHolder_ViewBinding implements Unbinder {
  private RecordAdapter.RecordHolder target;

  @UiThread
  public RecordAdapter$RecordHolder_ViewBinding(RecordAdapter.RecordHolder target, View source) {
    this.target = target;

    target.recordTv = Utils.findRequiredViewAsType(source, R.id.record_tv, "field 'recordTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    target.picIv = Utils.findRequiredViewAsType(source, R.id.pic_ci, "field 'picIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordAdapter.RecordHolder target = this.target;
    // A second unbind call throws here, because target was already set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recordTv = null;
    target.timeTv = null;
    target.picIv = null;
  }
}
