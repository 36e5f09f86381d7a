/*
 * Binds a MessageAdapter.MessagePlainTextVH's title, content and time TextViews by id onto its
 * fields, and clears them in unbind. The title_tv and time_tv ids are also looked up for the
 * picture message holder, so both message layouts use those names.
 */
package com.obnedex.pbk.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yueru.pb.R;

public class MessageAdapter$MessagePlainTextVH_ViewBinding implements Unbinder {
  private MessageAdapter.MessagePlainTextVH holder;

  @UiThread
  public MessageAdapter$MessagePlainTextVH_ViewBinding(MessageAdapter.MessagePlainTextVH holder,
      View source) {
    this.holder = holder;

    holder.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    holder.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
    holder.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageAdapter.MessagePlainTextVH holder = this.holder;
    // A second unbind throws because the holder reference was cleared on the first.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.titleTv = null;
    holder.contentTv = null;
    holder.timeTv = null;
  }
}
