/*
 * Connects UserAgreementDialogActivity's WebView, container, title and back icon to the layout, in
 * the style of ButterKnife-generated bindings. It also routes the back, disagree and agree views
 * to the activity's onClick. unbind nulls the fields, detaches every listener and then releases
 * the base binding; it may be called only once.
 */
package com.obnedex.pbk.mvp.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnedex.pbk.utils.WebViewBrowser;
import com.yueru.pb.R;

public class UserAgreementDialogActivity_ViewBinding extends BaseFragmentActivity_ViewBinding {
  private UserAgreementDialogActivity target;

  /**
   * The clickable views are kept so that unbind can remove their listeners.
   */
  private View backView;

  private View disagreeView;

  private View agreeView;

  @UiThread
  public UserAgreementDialogActivity_ViewBinding(UserAgreementDialogActivity target, View source) {
    super(target, source);
    this.target = target;

    target.browser = Utils.findRequiredViewAsType(source, R.id.agreement_wv, "field 'browser'", WebViewBrowser.class);
    target.commonParentLl = Utils.findRequiredViewAsType(source, R.id.common_parent_ll, "field 'commonParentLl'", LinearLayout.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    View view;
    // The back icon is both a field and a click source, so it is looked up once and used for both.
    view = Utils.findRequiredView(source, R.id.iv_left_back, "field 'backIv' and method 'onClick'");
    target.backIv = Utils.castView(view, R.id.iv_left_back, "field 'backIv'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Disagree and agree have no fields; only their listeners are attached.
    view = Utils.findRequiredView(source, R.id.not_agree_tv, "method 'onClick'");
    disagreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.agree_tv, "method 'onClick'");
    agreeView = view;
    // Each debounced listener forwards to the single onClick, which tells the buttons apart by
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserAgreementDialogActivity target = this.target;
    // A null target means unbind has already run, so a repeat call throws instead of touching
    // freed views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.browser = null;
    target.commonParentLl = null;
    target.titleTv = null;
    target.backIv = null;

    backView.setOnClickListener(null);
    backView = null;
    disagreeView.setOnClickListener(null);
    disagreeView = null;
    agreeView.setOnClickListener(null);
    agreeView = null;

    super.unbind();
  }
}
