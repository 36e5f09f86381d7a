/*
 * Connects LoadingActivity's four view fields to its layout. After the base binding runs, the
 * constructor looks up each view by ID and checks its type, and every view must be present. unbind
 * clears the stored target before the fields, so a second call throws IllegalStateException, and
 * the base class unbinds last.
 */
package com.obnedex.pbk.mvp.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.yueru.pb.R;

public class LoadingActivity_ViewBinding extends BaseFragmentActivity_ViewBinding {
  private LoadingActivity target;

  @UiThread
  public LoadingActivity_ViewBinding(LoadingActivity target, View source) {
    super(target, source);

    this.target = target;

    target.loadingIv = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'loadingIv'", ImageView.class);
    target.adFrameLayout = Utils.findRequiredViewAsType(source, R.id.frame_ad, "field 'adFrameLayout'", FrameLayout.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    target.adPangolinFl = Utils.findRequiredViewAsType(source, R.id.fl_ad_pangolin, "field 'adPangolinFl'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    LoadingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingIv = null;
    target.adFrameLayout = null;
    target.webView = null;
    target.adPangolinFl = null;

    super.unbind();
  }
}
