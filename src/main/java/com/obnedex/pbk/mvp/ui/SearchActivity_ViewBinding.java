/*
 * Uses ButterKnife's Utils lookups to fill SearchActivity's view fields from the layout, and wires
 * four clickable views to SearchActivity.onClick. It must be built on the UI thread once the
 * content view exists, because each required lookup throws if its id is missing. unbind reverses
 * the field assignments and listeners and may run only once.
 */
package com.obnedex.pbk.mvp.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.yueru.pb.R;

public class SearchActivity_ViewBinding extends BaseFragmentActivity_ViewBinding {
  private SearchActivity target;

  /**
   * These four views are held only so unbind can detach their listeners; clear_iv and search_tv
   * have no field on the activity.
   */
  private View clearAllIvView;

  private View clearAllTvView;

  private View clearIvView;

  private View searchTvView;

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'searchEt'", EditText.class);
    target.historyFbl = Utils.findRequiredViewAsType(source, R.id.history_fbl, "field 'historyFbl'", FlexboxLayout.class);
    target.hotFbl = Utils.findRequiredViewAsType(source, R.id.hot_fbl, "field 'hotFbl'", FlexboxLayout.class);
    // The view is looked up once, then cast for the field, because the same view also receives the
    // click listener.
    view = Utils.findRequiredView(source, R.id.clear_all_iv, "field 'clearAllIv' and method 'onClick'");
    target.clearAllIv = Utils.castView(view, R.id.clear_all_iv, "field 'clearAllIv'", ImageView.class);
    clearAllIvView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks before passing the click on to
    // doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_all_tv, "field 'clearAllTv' and method 'onClick'");
    target.clearAllTv = Utils.castView(view, R.id.clear_all_tv, "field 'clearAllTv'", TextView.class);
    clearAllTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_iv, "method 'onClick'");
    clearIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_tv, "method 'onClick'");
    searchTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before anything else, so any later call fails at the check above.
    this.target = null;

    target.searchEt = null;
    target.historyFbl = null;
    target.hotFbl = null;
    target.clearAllIv = null;
    target.clearAllTv = null;

    // Removing the listeners stops these views from holding references back to the activity.
    clearAllIvView.setOnClickListener(null);
    clearAllIvView = null;
    clearAllTvView.setOnClickListener(null);
    clearAllTvView = null;
    clearIvView.setOnClickListener(null);
    clearIvView = null;
    searchTvView.setOnClickListener(null);
    searchTvView = null;

    // The base class bindings are released last.
    super.unbind();
  }
}
