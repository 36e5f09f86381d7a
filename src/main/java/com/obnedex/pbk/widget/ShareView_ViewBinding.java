/*
 * Attaches click listeners to the two share options found in the source view, and both listeners
 * route to ShareView.onClick. The views are kept so unbind can detach the listeners later.
 * DebouncingOnClickListener drops a click that comes straight after one it has just handled, so a
 * quick double tap does not send the same share action twice.
 */
package com.obnedex.pbk.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yueru.pb.R;

public class ShareView_ViewBinding implements Unbinder {
  private ShareView target;

  private View wxFriendView;

  private View wxZoneView;

  @UiThread
  public ShareView_ViewBinding(final ShareView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.wx_friend_ll, "method 'onClick'");
    wxFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.wx_zone_ll, "method 'onClick'");
    wxZoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws here. The stored views are needed only to detach their listeners,
    // because ShareView has no bound fields to clear.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    wxFriendView.setOnClickListener(null);
    wxFriendView = null;
    wxZoneView.setOnClickListener(null);
    wxZoneView = null;
  }
}
