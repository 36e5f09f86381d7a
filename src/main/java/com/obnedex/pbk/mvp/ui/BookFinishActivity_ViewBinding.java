/*
 * Connects BookFinishActivity to its layout. It fills the three view fields, sends clicks from
 * five views to the activity's onClick through debouncing listeners, and records those views so
 * unbind can detach them. The parent binding handles the base activity's views, first on bind and
 * last on unbind. A second unbind throws.
 */
package com.obnedex.pbk.mvp.ui;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yueru.pb.R;

public class BookFinishActivity_ViewBinding extends BaseFragmentActivity_ViewBinding {
  private BookFinishActivity target;

  /**
   * These are click-only views with no fields in the activity, so these references exist solely
   * for unbind.
   */
  private View closeIvView;

  private View collectionLlView;

  private View readAgainLlView;

  private View nextLlView;

  private View shareLlView;

  @UiThread
  public BookFinishActivity_ViewBinding(final BookFinishActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.bookRv = Utils.findRequiredViewAsType(source, R.id.book_rv, "field 'bookRv'", RecyclerView.class);
    target.collectionIv = Utils.findRequiredViewAsType(source, R.id.collection_iv, "field 'collectionIv'", ImageView.class);
    target.titleBookTv = Utils.findRequiredViewAsType(source, R.id.title_book_tv, "field 'titleBookTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.close_iv, "method 'onClick'");
    closeIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.collection_ll, "method 'onClick'");
    collectionLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.read_again_ll, "method 'onClick'");
    readAgainLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_ll, "method 'onClick'");
    nextLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_ll, "method 'onClick'");
    shareLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    BookFinishActivity target = this.target;
    // target doubles as the bound flag; null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bookRv = null;
    target.collectionIv = null;
    target.titleBookTv = null;

    // Clearing the listeners stops the views from calling the anonymous listeners that hold the
    // activity.
    closeIvView.setOnClickListener(null);
    closeIvView = null;
    collectionLlView.setOnClickListener(null);
    collectionLlView = null;
    readAgainLlView.setOnClickListener(null);
    readAgainLlView = null;
    nextLlView.setOnClickListener(null);
    nextLlView = null;
    shareLlView.setOnClickListener(null);
    shareLlView = null;

    super.unbind();
  }
}
