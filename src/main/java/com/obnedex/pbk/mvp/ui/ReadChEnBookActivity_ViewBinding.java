/*
 * Attaches views from an inflated layout to ReadChEnBookActivity's fields and routes taps on three
 * image views to its single onClick, after the base class has bound its own views. The constructor
 * fills the fields. unbind later clears them and detaches the listeners, so the activity's views
 * stop being reachable through this object. Butter Knife's Utils throws when a required id is
 * missing from source or has the wrong view type, so a layout mismatch fails as soon as the
 * activity is bound.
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

public class ReadChEnBookActivity_ViewBinding extends BaseFragmentActivity_ViewBinding {
  /**
   * The activity being bound; set to null by unbind, which is how a second unbind is detected.
   */
  private ReadChEnBookActivity target;

  /**
   * Kept only so unbind can remove the click listeners; the settings-dialog image has no field on
   * the activity, so this is its only reference.
   */
  private View preIvView;
  private View nextIvView;
  private View settingDialogIvView;

  @UiThread
  public ReadChEnBookActivity_ViewBinding(ReadChEnBookActivity target, View source) {
    // The base binding runs first, so views shared with BaseFragmentActivity are bound before this
    // class's own views.
    super(target, source);

    this.target = target;

    target.bookIs = Utils.findRequiredViewAsType(source, R.id.book_is, "field 'bookIs'", ImageSwitcher.class);
    View view;
    // One lookup serves both the field assignment and the click listener; castView then checks the
    // found view is an ImageView.
    view = Utils.findRequiredView(source, R.id.pre_iv, "field 'preIv' and method 'onClick'");
    target.preIv = Utils.castView(view, R.id.pre_iv, "field 'preIv'", ImageView.class);
    preIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_iv, "field 'nextIv' and method 'onClick'");
    target.nextIv = Utils.castView(view, R.id.next_iv, "field 'nextIv'", ImageView.class);
    nextIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.settingLl = Utils.findRequiredViewAsType(source, R.id.setting_ll, "field 'settingLl'", LinearLayout.class);
    // This id is bound for clicks only, so unlike preIv and nextIv no activity field is assigned.
    view = Utils.findRequiredView(source, R.id.setting_dialog_iv, "method 'onClick'");
    settingDialogIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ReadChEnBookActivity target = this.target;
    // Calling unbind twice throws, because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bookIs = null;
    target.preIv = null;
    target.nextIv = null;
    target.settingLl = null;

    preIvView.setOnClickListener(null);
    preIvView = null;
    nextIvView.setOnClickListener(null);
    nextIvView = null;
    settingDialogIvView.setOnClickListener(null);
    settingDialogIvView = null;

    // The base class is unbound last, after this class has cleared its own fields and listeners.
    super.unbind();
  }
}
