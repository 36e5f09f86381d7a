/*
 * Connects a BookDetailActivity to its inflated layout. The constructor looks up each required
 * view by id, stores typed references in the activity's fields, and sends clicks on five views to
 * the activity's single onClick, which tells them apart by view id. The parent binding runs first,
 * for the base activity's views. unbind works in the opposite direction: it clears fields and
 * listeners, then hands off to the parent. It may be called once only.
 */
package com.obnedex.pbk.mvp.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnedex.pbk.widget.DownloadProgressButton;
import com.yueru.pb.R;

public class BookDetailActivity_ViewBinding extends BaseFragmentActivity_ViewBinding {
  /**
   * Held so unbind can reach the activity; unbind sets it to null, which is how a second unbind
   * call is detected.
   */
  private BookDetailActivity target;

  /**
   * Each of these fields holds a view that got a click listener, so unbind can detach it;
   * collectionLlView exists only for this, since the activity has no field for that view.
   */
  private View continueTvView;

  private View reReadTvView;

  private View progressTvView;

  private View moreBookLlView;

  private View collectionLlView;

  @UiThread
  public BookDetailActivity_ViewBinding(final BookDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.bookFaceIv = Utils.findRequiredViewAsType(source, R.id.book_face_iv, "field 'bookFaceIv'", ImageView.class);
    target.bookNameTv = Utils.findRequiredViewAsType(source, R.id.book_name_tv, "field 'bookNameTv'", TextView.class);
    target.applyAgeTv = Utils.findRequiredViewAsType(source, R.id.apply_age_tv, "field 'applyAgeTv'", TextView.class);
    target.descTv = Utils.findRequiredViewAsType(source, R.id.desc_tv, "field 'descTv'", TextView.class);
    target.totalPageTv = Utils.findRequiredViewAsType(source, R.id.total_page_tv, "field 'totalPageTv'", TextView.class);
    target.collectionIv = Utils.findRequiredViewAsType(source, R.id.collection_iv, "field 'collectionIv'", ImageView.class);
    target.downloadBookLl = Utils.findRequiredViewAsType(source, R.id.download_book_ll, "field 'downloadBookLl'", LinearLayout.class);
    target.readBookLl = Utils.findRequiredViewAsType(source, R.id.read_book_ll, "field 'readBookLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.continue_tv, "field 'continueTv' and method 'onClick'");
    target.continueTv = Utils.castView(view, R.id.continue_tv, "field 'continueTv'", TextView.class);
    continueTvView = view;
    // After a click, the debouncing listener drops further clicks on any debounced view until the
    // main thread runs the re-enable task it posts, so a fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.re_read_tv, "field 'reReadTv' and method 'onClick'");
    target.reReadTv = Utils.castView(view, R.id.re_read_tv, "field 'reReadTv'", TextView.class);
    reReadTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The id is download_book_tv but the field is progressTv, typed as the app's
    // DownloadProgressButton, so the layout must declare that class for the cast to pass.
    view = Utils.findRequiredView(source, R.id.download_book_tv, "field 'progressTv' and method 'onClick'");
    target.progressTv = Utils.castView(view, R.id.download_book_tv, "field 'progressTv'", DownloadProgressButton.class);
    progressTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_book_ll, "field 'moreBookLl' and method 'onClick'");
    target.moreBookLl = Utils.castView(view, R.id.more_book_ll, "field 'moreBookLl'", LinearLayout.class);
    moreBookLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.moreBookView = Utils.findRequiredView(source, R.id.more_book_view, "field 'moreBookView'");
    target.languageTv = Utils.findRequiredViewAsType(source, R.id.language_tv, "field 'languageTv'", TextView.class);
    target.adHeaderFl = Utils.findRequiredViewAsType(source, R.id.fl_ad_header, "field 'adHeaderFl'", FrameLayout.class);
    target.adBottomFl = Utils.findRequiredViewAsType(source, R.id.fl_ad_bottom, "field 'adBottomFl'", FrameLayout.class);
    // Bound for clicks only; no activity field is filled for this view.
    view = Utils.findRequiredView(source, R.id.collection_ll, "method 'onClick'");
    collectionLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies the target to a local before nulling the field, so the rest of the method can still
    // clear the activity's references.
    BookDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bookFaceIv = null;
    target.bookNameTv = null;
    target.applyAgeTv = null;
    target.descTv = null;
    target.totalPageTv = null;
    target.collectionIv = null;
    target.downloadBookLl = null;
    target.readBookLl = null;
    target.continueTv = null;
    target.reReadTv = null;
    target.progressTv = null;
    target.moreBookLl = null;
    target.moreBookView = null;
    target.languageTv = null;
    target.adHeaderFl = null;
    target.adBottomFl = null;

    // Detaching the listeners drops the anonymous listeners that hold target, so these views can
    // no longer call back into the cleared activity.
    continueTvView.setOnClickListener(null);
    continueTvView = null;
    reReadTvView.setOnClickListener(null);
    reReadTvView = null;
    progressTvView.setOnClickListener(null);
    progressTvView = null;
    moreBookLlView.setOnClickListener(null);
    moreBookLlView = null;
    collectionLlView.setOnClickListener(null);
    collectionLlView = null;

    // The parent unbind runs last, after this class has cleared its own fields.
    super.unbind();
  }
}
