/*
 * Fills SearchResultActivity's four view fields by id when constructed and nulls them in unbind.
 * No listeners are attached here; the activity wires paging and clicks itself. Each lookup is
 * required, so a missing id throws, and calling unbind a second time throws.
 */
package com.obnedex.pbk.mvp.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.yueru.pb.R;

public class SearchResultActivity_ViewBinding extends BaseFragmentActivity_ViewBinding {
  private SearchResultActivity target;

  @UiThread
  public SearchResultActivity_ViewBinding(SearchResultActivity target, View source) {
    super(target, source);

    this.target = target;

    target.searchKeyTxt = Utils.findRequiredViewAsType(source, R.id.search_key_txt, "field 'searchKeyTxt'", TextView.class);
    target.resultXrl = Utils.findRequiredViewAsType(source, R.id.result_xrl, "field 'resultXrl'", XRecyclerView.class);
    target.seriesTv = Utils.findRequiredViewAsType(source, R.id.series_tv, "field 'seriesTv'", TextView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SearchResultActivity target = this.target;
    // Calling unbind a second time finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchKeyTxt = null;
    target.resultXrl = null;
    target.seriesTv = null;
    target.emptyView = null;

    // The base class bindings are released after this class's fields.
    super.unbind();
  }
}
