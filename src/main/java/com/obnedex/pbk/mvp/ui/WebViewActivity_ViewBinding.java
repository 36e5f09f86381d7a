/*
 * Binds WebViewActivity's parent_ll container on top of the base activity bindings. unbind clears
 * that field before the base class clears its own, and throws IllegalStateException if the
 * bindings were already cleared.
 */
package com.obnedex.pbk.mvp.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.yueru.pb.R;

public class WebViewActivity_ViewBinding extends BaseFragmentActivity_ViewBinding {
  private WebViewActivity target;

  @UiThread
  public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
    super(target, source);

    this.target = target;

    target.parentLl = Utils.findRequiredViewAsType(source, R.id.parent_ll, "field 'parentLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    WebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.parentLl = null;

    super.unbind();
  }
}
