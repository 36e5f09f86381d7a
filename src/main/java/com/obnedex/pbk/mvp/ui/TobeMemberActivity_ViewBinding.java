/*
 * Binds TobeMemberActivity's price container and sends debounced clicks on the about link to its
 * onClick, after the superclass has bound its own views. unbind throws if run twice, clears this
 * class's field and listener, and then lets the superclass unbind.
 */
package com.obnedex.pbk.mvp.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yueru.pb.R;

public class TobeMemberActivity_ViewBinding extends BaseFragmentActivity_ViewBinding {
  private TobeMemberActivity target;

  private View goToAboutView;

  @UiThread
  public TobeMemberActivity_ViewBinding(final TobeMemberActivity target, View source) {
    super(target, source);
    this.target = target;

    View view;
    target.priceListLl = Utils.findRequiredViewAsType(source, R.id.member_price_list_ll, "field 'priceListLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_goto_about, "method 'onClick'");
    // Kept only so unbind can remove the listener.
    goToAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    TobeMemberActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.priceListLl = null;

    goToAboutView.setOnClickListener(null);
    goToAboutView = null;

    super.unbind();
  }
}
