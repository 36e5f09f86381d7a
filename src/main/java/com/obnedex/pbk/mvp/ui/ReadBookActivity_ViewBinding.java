/*
 * Connects ReadBookActivity's image switcher, previous and next arrows, and settings layout to
 * their views after the base binding has run. The previous arrow, the next arrow and the settings
 * icon all forward taps through debouncing listeners to the same onClick, which receives the
 * tapped view. Each clickable view is also kept in a field of this class. That field is how unbind
 * removes the listener after the activity's fields are cleared.
 */
package com.obnedex.pbk.mvp.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yueru.pb.R;

public class ReadBookActivity_ViewBinding extends BaseFragmentActivity_ViewBinding {
  private ReadBookActivity target;

  private View preView;

  private View nextView;

  private View settingDialogView;

  @UiThread
  public ReadBookActivity_ViewBinding(final ReadBookActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.bookIs = Utils.findRequiredViewAsType(source, R.id.book_is, "field 'bookIs'", ImageSwitcher.class);
    // The arrow is looked up once, then cast for the activity field and kept untyped for
    // unbinding.
    view = Utils.findRequiredView(source, R.id.pre_iv, "field 'preIv' and method 'onClick'");
    target.preIv = Utils.castView(view, R.id.pre_iv, "field 'preIv'", ImageView.class);
    preView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_iv, "field 'nextIv' and method 'onClick'");
    target.nextIv = Utils.castView(view, R.id.next_iv, "field 'nextIv'", ImageView.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.settingLl = Utils.findRequiredViewAsType(source, R.id.setting_ll, "field 'settingLl'", LinearLayout.class);
    // The settings icon has a listener but no activity field, so settingDialogView is the only
    // reference to it.
    view = Utils.findRequiredView(source, R.id.setting_dialog_iv, "method 'onClick'");
    settingDialogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ReadBookActivity target = this.target;
    // A second call fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bookIs = null;
    target.preIv = null;
    target.nextIv = null;
    target.settingLl = null;

    preView.setOnClickListener(null);
    preView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    settingDialogView.setOnClickListener(null);
    settingDialogView = null;

    super.unbind();
  }
}
