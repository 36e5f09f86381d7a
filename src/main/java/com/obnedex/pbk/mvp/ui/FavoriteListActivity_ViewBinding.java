/*
 * Binds the favorites screen's views to the activity's fields and routes clicks on the select-all
 * row, the delete text and the delete icon to the activity's onClick. All three go through
 * debouncing listeners. The constructor does the lookups and wiring, and unbind undoes them in the
 * same order before handing off to the base binding.
 */
package com.obnedex.pbk.mvp.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.yueru.pb.R;

public class FavoriteListActivity_ViewBinding extends BaseFragmentActivity_ViewBinding {
  /**
   * Held so unbind can clear its fields; null after unbind marks the binding as released.
   */
  private FavoriteListActivity target;

  /**
   * The three clickable views are kept so unbind can detach their listeners.
   */
  private View deleteAllView;

  private View selectAllLayout;

  private View deleteAllIconView;

  @UiThread
  public FavoriteListActivity_ViewBinding(FavoriteListActivity target, View view) {
    super(target, view);
    this.target = target;

    // A required lookup fails if the id is absent from the layout, and its message names the
    // field.
    target.emptyView = Utils.findRequiredView(view, R.id.empty_view, "field 'emptyView'");
    target.listXrv = Utils.findRequiredViewAsType(view, R.id.list_xrv, "field 'listXrv'", XRecyclerView.class);
    target.favoriteLl = Utils.findRequiredViewAsType(view, R.id.favorite_ll, "field 'favoriteLl'", LinearLayout.class);
    target.bottomLl = Utils.findRequiredViewAsType(view, R.id.bottom_ll, "field 'bottomLl'", LinearLayout.class);
    // The delete text is both a field and a click target, so it is found once, cast to TextView
    // and given a listener.
    View deleteView = Utils.findRequiredView(view, R.id.delete_all_tv, "field 'deleteAllTv' and method 'onClick'");
    target.deleteAllTv = Utils.castView(deleteView, R.id.delete_all_tv, "field 'deleteAllTv'", TextView.class);
    deleteAllView = deleteView;
    // Filters repeated clicks in quick succession before forwarding to the activity.
    deleteView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.selectAllCb = Utils.findRequiredViewAsType(view, R.id.select_all_cb, "field 'selectAllCb'", CheckBox.class);
    selectAllLayout = Utils.findRequiredView(view, R.id.select_all_ll, "method 'onClick'");
    selectAllLayout.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    deleteAllIconView = Utils.findRequiredView(view, R.id.delete_all_iv, "method 'onClick'");
    deleteAllIconView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    FavoriteListActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyView = null;
    target.listXrv = null;
    target.favoriteLl = null;
    target.bottomLl = null;
    target.deleteAllTv = null;
    target.selectAllCb = null;

    deleteAllView.setOnClickListener(null);
    deleteAllView = null;
    selectAllLayout.setOnClickListener(null);
    selectAllLayout = null;
    deleteAllIconView.setOnClickListener(null);
    deleteAllIconView = null;

    // The base binding is released last, after this class's own fields and listeners.
    super.unbind();
  }
}
