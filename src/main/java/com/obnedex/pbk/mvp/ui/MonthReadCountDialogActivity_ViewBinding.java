/*
 * Binds the text view and two layouts of MonthReadCountDialogActivity by id on top of the base
 * class binding. Taps on the confirm button go through a debouncing listener to the activity's
 * OnCLick method. The button is kept only in sureView, so unbind can detach its listener. unbind
 * clears the activity's fields, then calls the base unbind, and throws if it is called a second
 * time.
 */
package com.obnedex.pbk.mvp.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yueru.pb.R;

public class MonthReadCountDialogActivity_ViewBinding extends BaseFragmentActivity_ViewBinding {
  private MonthReadCountDialogActivity target;

  private View sureView;

  @UiThread
  public MonthReadCountDialogActivity_ViewBinding(final MonthReadCountDialogActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'contentTv'", TextView.class);
    target.commonParentLl = Utils.findRequiredViewAsType(source, R.id.common_parent_ll, "field 'commonParentLl'", LinearLayout.class);
    target.contentLl = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'contentLl'", LinearLayout.class);
    // If this id is missing from the layout, findRequiredView throws, and the quoted text names
    // the method that needed it.
    view = Utils.findRequiredView(source, R.id.sure_tv, "method 'OnCLick'");
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnCLick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MonthReadCountDialogActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentTv = null;
    target.commonParentLl = null;
    target.contentLl = null;

    sureView.setOnClickListener(null);
    sureView = null;

    super.unbind();
  }
}
