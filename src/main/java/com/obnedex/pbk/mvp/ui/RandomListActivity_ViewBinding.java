/*
 * Fills the sixteen cover and title fields of RandomListActivity, eight slots of two views each,
 * plus the tap layout, after the base binding has run. The tap layout is looked up once and used
 * both for the randomLl field and for a debouncing click listener that forwards to the activity's
 * onClick. unbind clears every field, detaches that listener through the separately kept
 * randomLayoutView, and then releases the base binding. A second unbind call throws.
 */
package com.obnedex.pbk.mvp.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnedex.pbk.widget.MyBookIv;
import com.yueru.pb.R;

public class RandomListActivity_ViewBinding extends BaseFragmentActivity_ViewBinding {
  private RandomListActivity target;

  private View randomLayoutView;

  @UiThread
  public RandomListActivity_ViewBinding(final RandomListActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws at once if its id is missing or the view is not of the stated class, so
    // the layout must contain all eight MyBookIv and TextView pairs.
    target.book0Iv = Utils.findRequiredViewAsType(source, R.id.book0_iv, "field 'book0Iv'", MyBookIv.class);
    target.book0Tv = Utils.findRequiredViewAsType(source, R.id.book0_tv, "field 'book0Tv'", TextView.class);
    target.book1Iv = Utils.findRequiredViewAsType(source, R.id.book1_iv, "field 'book1Iv'", MyBookIv.class);
    target.book1Tv = Utils.findRequiredViewAsType(source, R.id.book1_tv, "field 'book1Tv'", TextView.class);
    target.book2Iv = Utils.findRequiredViewAsType(source, R.id.book2_iv, "field 'book2Iv'", MyBookIv.class);
    target.book2Tv = Utils.findRequiredViewAsType(source, R.id.book2_tv, "field 'book2Tv'", TextView.class);
    target.book3Iv = Utils.findRequiredViewAsType(source, R.id.book3_iv, "field 'book3Iv'", MyBookIv.class);
    target.book3Tv = Utils.findRequiredViewAsType(source, R.id.book3_tv, "field 'book3Tv'", TextView.class);
    target.book4Iv = Utils.findRequiredViewAsType(source, R.id.book4_iv, "field 'book4Iv'", MyBookIv.class);
    target.book4Tv = Utils.findRequiredViewAsType(source, R.id.book4_tv, "field 'book4Tv'", TextView.class);
    target.book5Iv = Utils.findRequiredViewAsType(source, R.id.book5_iv, "field 'book5Iv'", MyBookIv.class);
    target.book5Tv = Utils.findRequiredViewAsType(source, R.id.book5_tv, "field 'book5Tv'", TextView.class);
    target.book6Iv = Utils.findRequiredViewAsType(source, R.id.book6_iv, "field 'book6Iv'", MyBookIv.class);
    target.book6Tv = Utils.findRequiredViewAsType(source, R.id.book6_tv, "field 'book6Tv'", TextView.class);
    target.book7Iv = Utils.findRequiredViewAsType(source, R.id.book7_iv, "field 'book7Iv'", MyBookIv.class);
    target.book7Tv = Utils.findRequiredViewAsType(source, R.id.book7_tv, "field 'book7Tv'", TextView.class);
    // Looking the view up untyped and then casting it lets the same view serve both the
    // LinearLayout field and the listener reference.
    view = Utils.findRequiredView(source, R.id.random_ll, "field 'randomLl' and method 'onClick'");
    target.randomLl = Utils.castView(view, R.id.random_ll, "field 'randomLl'", LinearLayout.class);
    randomLayoutView = view;
    // Butterknife's debouncing listener ignores further taps that arrive in quick succession after
    // one is handled, which limits repeated loads from fast tapping.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RandomListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.book0Iv = null;
    target.book0Tv = null;
    target.book1Iv = null;
    target.book1Tv = null;
    target.book2Iv = null;
    target.book2Tv = null;
    target.book3Iv = null;
    target.book3Tv = null;
    target.book4Iv = null;
    target.book4Tv = null;
    target.book5Iv = null;
    target.book5Tv = null;
    target.book6Iv = null;
    target.book6Tv = null;
    target.book7Iv = null;
    target.book7Tv = null;
    target.randomLl = null;

    // The listener is removed through randomLayoutView, because target.randomLl was just set to
    // null.
    randomLayoutView.setOnClickListener(null);
    randomLayoutView = null;

    super.unbind();
  }
}
