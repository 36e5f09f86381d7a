/*
 * Binds the group image, title, description and book grid to the activity's fields. It wires the
 * back icon to onClick through a debouncing listener that filters rapid repeat taps. unbind clears
 * those fields and the listener, then releases the base binding.
 */
package com.obnedex.pbk.mvp.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.yueru.pb.R;

public class GroupDetailActivity_ViewBinding extends BaseFragmentActivity_ViewBinding {
  private GroupDetailActivity target;

  private View backView;

  @UiThread
  public GroupDetailActivity_ViewBinding(GroupDetailActivity target, View view) {
    super(target, view);
    this.target = target;

    target.groupIv = Utils.findRequiredViewAsType(view, R.id.group_iv, "field 'groupIv'", ImageView.class);
    target.groupContentTv = Utils.findRequiredViewAsType(view, R.id.group_content_tv, "field 'groupContentTv'", TextView.class);
    target.groupTitleTv = Utils.findRequiredViewAsType(view, R.id.group_title_tv, "field 'groupTitleTv'", TextView.class);
    target.bookXrv = Utils.findRequiredViewAsType(view, R.id.book_xrv, "field 'bookXrv'", XRecyclerView.class);
    // The root parameter is reused here to hold the back icon. The field lookups above must stay
    // before this line, because view no longer refers to the root afterwards.
    view = Utils.findRequiredView(view, R.id.group_back_iv, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    GroupDetailActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.groupIv = null;
    target.groupContentTv = null;
    target.groupTitleTv = null;
    target.bookXrv = null;

    backView.setOnClickListener(null);
    backView = null;

    super.unbind();
  }
}
