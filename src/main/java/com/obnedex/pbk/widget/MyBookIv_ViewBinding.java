/*
 * Fills the two view fields of a MyBookIv from a source view when constructed, and clears them
 * again on unbind. Unbind works once: a second call throws, because the target reference has
 * already been set to null.
 */
package com.obnedex.pbk.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yueru.pb.R;

public class MyBookIv_ViewBinding implements Unbinder {
  private MyBookIv target;

  @UiThread
  public MyBookIv_ViewBinding(MyBookIv target, View source) {
    this.target = target;

    // A required lookup throws if the id is missing or the view has another type, so a field is
    // never silently left null.
    target.myBookIv = Utils.findRequiredViewAsType(source, R.id.iv_my_book, "field 'myBookIv'", BookImageView.class);
    target.freeTagIv = Utils.findRequiredViewAsType(source, R.id.iv_free_tag, "field 'freeTagIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyBookIv target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myBookIv = null;
    target.freeTagIv = null;
  }
}
