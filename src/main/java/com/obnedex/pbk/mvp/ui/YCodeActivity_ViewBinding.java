/*
 * Binds YCodeActivity's code field and submit button on top of the base activity bindings, and
 * sends debounced submit clicks to onClick. unbind clears both fields and the submit listener,
 * then calls the base unbind. It throws IllegalStateException if the bindings were already
 * cleared.
 */
package com.obnedex.pbk.mvp.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yueru.pb.R;

public class YCodeActivity_ViewBinding extends BaseFragmentActivity_ViewBinding {
  private YCodeActivity target;

  private View viewSubmitTv;

  @UiThread
  public YCodeActivity_ViewBinding(final YCodeActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.yEdt = Utils.findRequiredViewAsType(source, R.id.y_edt, "field 'yEdt'", EditText.class);
    // submitTv is looked up once and used both as a field and as the click source that calls
    // onClick.
    view = Utils.findRequiredView(source, R.id.submit_tv, "field 'submitTv' and method 'onClick'");
    target.submitTv = Utils.castView(view, R.id.submit_tv, "field 'submitTv'", TextView.class);
    viewSubmitTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    YCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.yEdt = null;
    target.submitTv = null;

    // The separate viewSubmitTv reference lets the listener be removed after target.submitTv is
    // nulled. Removing it drops the listener's reference to the activity.
    viewSubmitTv.setOnClickListener(null);
    viewSubmitTv = null;

    super.unbind();
  }
}
