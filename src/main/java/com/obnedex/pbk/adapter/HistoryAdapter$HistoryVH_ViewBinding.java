/*
 * Binds the twelve views of a HistoryAdapter.HistoryVH row by id into the holder's fields. For
 * each of three slots, numbered 0 to 2, these are a container LinearLayout, a MyBookIv cover, a
 * name TextView and a progress TextView. unbind sets all twelve fields back to null. The holder
 * reference is cleared first, so calling unbind twice throws.
 */
package com.obnedex.pbk.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnedex.pbk.widget.MyBookIv;
import com.yueru.pb.R;

public class HistoryAdapter$HistoryVH_ViewBinding implements Unbinder {
  private HistoryAdapter.HistoryVH holder;

  @UiThread
  public HistoryAdapter$HistoryVH_ViewBinding(HistoryAdapter.HistoryVH holder, View source) {
    this.holder = holder;

    holder.historyLl0 = Utils.findRequiredViewAsType(source, R.id.history_ll_0, "field 'historyLl0'", LinearLayout.class);
    // The holder's constructor reads these fields right after binding to fill its slot lists.
    // Every id must therefore exist in the layout with the stated class, or the lookup throws an
    // exception naming the field.
    holder.bookIv0 = Utils.findRequiredViewAsType(source, R.id.book_iv_0, "field 'bookIv0'", MyBookIv.class);
    holder.bookNameTv0 = Utils.findRequiredViewAsType(source, R.id.book_name_tv_0, "field 'bookNameTv0'", TextView.class);
    holder.processTv0 = Utils.findRequiredViewAsType(source, R.id.process_tv_0, "field 'processTv0'", TextView.class);
    holder.historyLl1 = Utils.findRequiredViewAsType(source, R.id.history_ll_1, "field 'historyLl1'", LinearLayout.class);
    holder.bookIv1 = Utils.findRequiredViewAsType(source, R.id.book_iv_1, "field 'bookIv1'", MyBookIv.class);
    holder.bookNameTv1 = Utils.findRequiredViewAsType(source, R.id.book_name_tv_1, "field 'bookNameTv1'", TextView.class);
    holder.processTv1 = Utils.findRequiredViewAsType(source, R.id.process_tv_1, "field 'processTv1'", TextView.class);
    holder.historyLl2 = Utils.findRequiredViewAsType(source, R.id.history_ll_2, "field 'historyLl2'", LinearLayout.class);
    holder.bookIv2 = Utils.findRequiredViewAsType(source, R.id.book_iv_2, "field 'bookIv2'", MyBookIv.class);
    holder.bookNameTv2 = Utils.findRequiredViewAsType(source, R.id.book_name_tv_2, "field 'bookNameTv2'", TextView.class);
    holder.processTv2 = Utils.findRequiredViewAsType(source, R.id.process_tv_2, "field 'processTv2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryAdapter.HistoryVH holder = this.holder;
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.historyLl0 = null;
    holder.bookIv0 = null;
    holder.bookNameTv0 = null;
    holder.processTv0 = null;
    holder.historyLl1 = null;
    holder.bookIv1 = null;
    holder.bookNameTv1 = null;
    holder.processTv1 = null;
    holder.historyLl2 = null;
    holder.bookIv2 = null;
    holder.bookNameTv2 = null;
    holder.processTv2 = null;
  }
}
