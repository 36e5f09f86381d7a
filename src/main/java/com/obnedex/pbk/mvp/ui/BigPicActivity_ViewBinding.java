/*
 * Binds BigPicActivity's image view and the click on big_pic_ll, after the superclass binds the
 * header. unbind() clears this class's bindings first and the header bindings last.
 */
package com.obnedex.pbk.mvp.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yueru.pb.R;

public class BigPicActivity_ViewBinding extends BaseFragmentActivity_ViewBinding {
  private BigPicActivity target;

  private View viewBigPicLl;

  @UiThread
  public BigPicActivity_ViewBinding(final BigPicActivity target, View source) {
    // Header views and their listeners are bound first, from the same source.
    super(target, source);

    this.target = target;

    View view;
    target.bigPicIv = Utils.findRequiredViewAsType(source, R.id.big_pic_iv, "field 'bigPicIv'", ImageView.class);
    // big_pic_ll gets only a listener, so viewBigPicLl is the binding's only reference to it.
    view = Utils.findRequiredView(source, R.id.big_pic_ll, "method 'onClick'");
    viewBigPicLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    BigPicActivity target = this.target;
    // A second unbind() throws here, before anything in the superclass is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bigPicIv = null;

    viewBigPicLl.setOnClickListener(null);
    viewBigPicLl = null;

    // Called last, so the header is released only after this screen's own field and listener.
    super.unbind();
  }
}
