/*
 * Binds LoginActivity's four views from the inflated layout and routes clicks on the send-code and
 * login views to LoginActivity.onClick through ButterKnife's debouncing listener. The constructor
 * fills the activity's fields, and unbind reverses this: it nulls those fields, detaches both
 * click listeners and then lets the base binding clear its own share.
 */
package com.obnedex.pbk.mvp.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yueru.pb.R;

public class LoginActivity_ViewBinding extends BaseFragmentActivity_ViewBinding {
  private LoginActivity target;

  /**
   * Kept only so that unbind can remove the click listener it attached.
   */
  private View getSmsTvView;

  private View loginTvView;

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phoneEt'", EditText.class);
    // A required lookup throws with the given description when the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.get_sms_tv, "field 'getSmsTv' and method 'onClick'");
    target.getSmsTv = Utils.castView(view, R.id.get_sms_tv, "field 'getSmsTv'", TextView.class);
    getSmsTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.smsCodeEt = Utils.findRequiredViewAsType(source, R.id.sms_code_et, "field 'smsCodeEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.login_tv, "field 'loginTv' and method 'onClick'");
    target.loginTv = Utils.castView(view, R.id.login_tv, "field 'loginTv'", TextView.class);
    loginTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second call is rejected because the first call already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneEt = null;
    target.getSmsTv = null;
    target.smsCodeEt = null;
    target.loginTv = null;

    getSmsTvView.setOnClickListener(null);
    getSmsTvView = null;
    loginTvView.setOnClickListener(null);
    loginTvView = null;

    super.unbind();
  }
}
