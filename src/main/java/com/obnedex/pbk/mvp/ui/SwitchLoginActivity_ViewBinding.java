/*
 * Connects SwitchLoginActivity to its layout on top of the base binding. The constructor first
 * lets the superclass bind its views. It then fills closeIv and agreeCb and sends clicks from six
 * views to the activity's onClick. The clickable views are kept in fields so unbind can detach
 * their listeners. unbind clears this class's state before calling the superclass, the reverse of
 * the order used during construction.
 */
package com.obnedex.pbk.mvp.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yueru.pb.R;

public class SwitchLoginActivity_ViewBinding extends BaseFragmentActivity_ViewBinding {
  private SwitchLoginActivity target;

  /**
   * This and the following view fields exist only so unbind can remove their listeners.
   */
  private View wxLoginView;

  private View phoneLoginView;

  private View agreementView;

  private View guestView;

  private View touristView;

  private View closeIvView;

  @UiThread
  public SwitchLoginActivity_ViewBinding(final SwitchLoginActivity target, View source) {
    super(target, source);
    this.target = target;

    View view;
    // close_iv is both a field and a click target, so it is looked up once and then cast, rather
    // than searched for twice.
    view = Utils.findRequiredView(source, R.id.close_iv, "field 'closeIv' and method 'onClick'");
    target.closeIv = Utils.castView(view, R.id.close_iv, "field 'closeIv'", ImageView.class);
    closeIvView = view;
    // Debounced like the other five views, so a quick second tap does not call onClick again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The checkbox is only stored here and gets no click listener; the activity attaches its
    // change listener in initData.
    target.agreeCb = Utils.findRequiredViewAsType(source, R.id.agree_cb, "field 'agreeCb'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.wx_login_tv, "method 'onClick'");
    wxLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.phone_login_tv, "method 'onClick'");
    phoneLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.agreement_tv, "method 'onClick'");
    agreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.guest_tv, "method 'onClick'");
    guestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tourist_tv, "method 'onClick'");
    touristView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SwitchLoginActivity target = this.target;
    // Calling unbind twice throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.closeIv = null;
    target.agreeCb = null;

    closeIvView.setOnClickListener(null);
    closeIvView = null;
    wxLoginView.setOnClickListener(null);
    wxLoginView = null;
    phoneLoginView.setOnClickListener(null);
    phoneLoginView = null;
    agreementView.setOnClickListener(null);
    agreementView = null;
    guestView.setOnClickListener(null);
    guestView = null;
    touristView.setOnClickListener(null);
    touristView = null;

    // The superclass unbinds last, after this class has released everything it set.
    super.unbind();
  }
}
