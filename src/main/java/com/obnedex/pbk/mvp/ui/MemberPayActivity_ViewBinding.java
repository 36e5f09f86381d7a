/*
 * Binds a MemberPayActivity's views after the base class binding has run, and undoes that wiring
 * in unbind. The constructor looks up four views by id and casts them into the activity's fields.
 * It then gives three clickable views a debouncing listener each, and all three forward to the
 * same onClick method, which receives the tapped view. The clickable views are kept in fields of
 * this class so that unbind can remove their listeners.
 */
package com.obnedex.pbk.mvp.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yueru.pb.R;

public class MemberPayActivity_ViewBinding extends BaseFragmentActivity_ViewBinding {
  private MemberPayActivity target;

  /**
   * Held only so unbind can detach the listener, because the activity has no field for this view.
   */
  private View payWxView;

  private View payZhiView;

  private View payNowView;

  @UiThread
  public MemberPayActivity_ViewBinding(final MemberPayActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.payTitleTv = Utils.findRequiredViewAsType(source, R.id.pay_title_tv, "field 'payTitleTv'", TextView.class);
    target.payMoneyTv = Utils.findRequiredViewAsType(source, R.id.pay_money_tv, "field 'payMoneyTv'", TextView.class);
    target.payWxCb = Utils.findRequiredViewAsType(source, R.id.pay_wx_cb, "field 'payWxCb'", CheckBox.class);
    target.payZhiCb = Utils.findRequiredViewAsType(source, R.id.pay_zhi_cb, "field 'payZhiCb'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.pay_wx_ll, "method 'onClick'");
    payWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_zhi_ll, "method 'onClick'");
    payZhiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_now_tv, "method 'onClick'");
    payNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MemberPayActivity target = this.target;
    // A second unbind call fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.payTitleTv = null;
    target.payMoneyTv = null;
    target.payWxCb = null;
    target.payZhiCb = null;

    payWxView.setOnClickListener(null);
    payWxView = null;
    payZhiView.setOnClickListener(null);
    payZhiView = null;
    payNowView.setOnClickListener(null);
    payNowView = null;

    // The base binding is released only after this class has cleared its own fields and listeners.
    super.unbind();
  }
}
