/*
 * Binds MainActivity's content frame, tab host and root layout by id when constructed. Unbind
 * nulls them again before the base binding clears its own fields, and no click listeners are
 * involved.
 */
package com.obnedex.pbk.mvp.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.obnedex.pbk.widget.CustomTabHost;
import com.yueru.pb.R;

public class MainActivity_ViewBinding extends BaseFragmentActivity_ViewBinding {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    super(target, source);

    this.target = target;

    target.contentFl = Utils.findRequiredViewAsType(source, R.id.content_fl, "field 'contentFl'", FrameLayout.class);
    target.tabHost = Utils.findRequiredViewAsType(source, R.id.tab_host, "field 'tabHost'", CustomTabHost.class);
    target.mainParentLl = Utils.findRequiredViewAsType(source, R.id.ll_main_parent, "field 'mainParentLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // Calling unbind twice throws, because the target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentFl = null;
    target.tabHost = null;
    target.mainParentLl = null;

    super.unbind();
  }
}
