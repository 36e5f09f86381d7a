/*
 * Binds a MessageAdapter.MessageWithPicVH's background image, title and time views by id, and
 * unbind clears all three fields. A lookup throws an exception naming the field when the view is
 * missing or of another class.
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

public class MessageAdapter$MessageWithPicVH_ViewBinding implements Unbinder {
  private MessageAdapter.MessageWithPicVH holder;

  @UiThread
  public MessageAdapter$MessageWithPicVH_ViewBinding(MessageAdapter.MessageWithPicVH holder,
      View source) {
    this.holder = holder;

    // MessageAdapter keeps a tag on this view so that it can skip reloading an image it already
    // requested.
    holder.messageBgIv = Utils.findRequiredViewAsType(source, R.id.message_bg_iv, "field 'messageBgIv'", ImageView.class);
    holder.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    holder.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageAdapter.MessageWithPicVH holder = this.holder;
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first makes a repeat unbind throw.
    this.holder = null;

    holder.messageBgIv = null;
    holder.titleTv = null;
    holder.timeTv = null;
  }
}
