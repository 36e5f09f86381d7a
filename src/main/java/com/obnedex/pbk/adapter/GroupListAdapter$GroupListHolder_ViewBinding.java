/*
 * Connects a GroupListAdapter.GroupListHolder to its inflated row. The constructor looks up the
 * picture, title and content views by id and stores them in the holder's fields, and unbind clears
 * those fields again. The holder reference is nulled before the fields are cleared, so a second
 * unbind call throws instead of passing silently.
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

public class GroupListAdapter$GroupListHolder_ViewBinding implements Unbinder {
  private GroupListAdapter.GroupListHolder holder;

  @UiThread
  public GroupListAdapter$GroupListHolder_ViewBinding(GroupListAdapter.GroupListHolder holder,
      View source) {
    this.holder = holder;

    // Each lookup fails with an exception naming the field if source has no view with that id or
    // the view is of another class.
    holder.groupPicIv = Utils.findRequiredViewAsType(source, R.id.group_pic_iv, "field 'groupPicIv'", ImageView.class);
    holder.groupTitleTv = Utils.findRequiredViewAsType(source, R.id.group_title_tv, "field 'groupTitleTv'", TextView.class);
    holder.groupContentTv = Utils.findRequiredViewAsType(source, R.id.group_content_tv, "field 'groupContentTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupListAdapter.GroupListHolder holder = this.holder;
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.groupPicIv = null;
    holder.groupTitleTv = null;
    holder.groupContentTv = null;
  }
}
