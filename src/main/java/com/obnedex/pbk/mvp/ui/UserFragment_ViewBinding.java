/*
 * Wires a UserFragment to the views of its inflated layout and sends all of their clicks to its
 * single onClick method. The constructor looks up each required view by id under the source view
 * and stores it in a field of the target. For each clickable view it also keeps its own reference
 * and installs a DebouncingOnClickListener that forwards to target.onClick. unbind reverses this
 * once: it nulls the target's view fields, detaches each of the fourteen listeners it installed
 * and drops its own references. A second call to unbind throws.
 */
package com.obnedex.pbk.mvp.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yueru.pb.R;

public class UserFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the bindings as already
   * cleared.
   */
  private UserFragment target;

  /**
   * These view fields hold each clickable view apart from the target's fields, so unbind can still
   * remove its listener after those fields are nulled. Several views that are bound only to
   * 'onClick', such as about_member_rl and history_ll, are held only here.
   */
  private View viewFaceIv;

  private View viewMemberInfoRl;

  private View viewWxBindRl;

  private View viewLogoutTv;

  private View viewRemoveUserTv;

  private View viewAboutMemberRl;

  private View viewHistoryLl;

  private View viewMemberTemp;

  private View viewFavoriteLl;

  private View viewAboutUsRl;

  private View viewShareAppRl;

  private View viewTobeAmbassadorTv;

  private View viewGiveCardRl;

  private View viewTobeAmbassadorLinkTv;

  @UiThread
  public UserFragment_ViewBinding(final UserFragment target, View source) {
    this.target = target;

    View view;
    // The quoted text names the field in the ButterKnife error raised when the id is missing from
    // the layout or the view has a different type.
    target.memberDescTv = Utils.findRequiredViewAsType(source, R.id.member_desc_tv, "field 'memberDescTv'", TextView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    // A view that is both a field and a click source is looked up once and then cast for the
    // field, so the listener goes on that same instance.
    view = Utils.findRequiredView(source, R.id.face_iv, "field 'faceIv' and method 'onClick'");
    target.faceIv = Utils.castView(view, R.id.face_iv, "field 'faceIv'", ImageView.class);
    viewFaceIv = view;
    // DebouncingOnClickListener suppresses repeated clicks in quick succession. Each listener here
    // passes the clicked view itself, so onClick has to tell the sources apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.favoriteCountTv = Utils.findRequiredViewAsType(source, R.id.favorite_count_tv, "field 'favoriteCountTv'", TextView.class);
    target.readCountTv = Utils.findRequiredViewAsType(source, R.id.read_count_tv, "field 'readCountTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.member_info_rl, "field 'memberInfoRl' and method 'onClick'");
    target.memberInfoRl = Utils.castView(view, R.id.member_info_rl, "field 'memberInfoRl'", RelativeLayout.class);
    viewMemberInfoRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.wxBindInfoTv = Utils.findRequiredViewAsType(source, R.id.wx_bind_info_tv, "field 'wxBindInfoTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.wx_bind_rl, "field 'wxBindRl' and method 'onClick'");
    target.wxBindRl = Utils.castView(view, R.id.wx_bind_rl, "field 'wxBindRl'", RelativeLayout.class);
    viewWxBindRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.wxBindView = Utils.findRequiredView(source, R.id.wx_bind_view, "field 'wxBindView'");
    view = Utils.findRequiredView(source, R.id.logout_tv, "field 'logoutTv' and method 'onClick'");
    target.logoutTv = Utils.castView(view, R.id.logout_tv, "field 'logoutTv'", TextView.class);
    viewLogoutTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.tobeAmbassadorIv = Utils.findRequiredViewAsType(source, R.id.tobe_ambassador_iv, "field 'tobeAmbassadorIv'", ImageView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.removeUserView = Utils.findRequiredView(source, R.id.remove_user_view, "field 'removeUserView'");
    view = Utils.findRequiredView(source, R.id.remove_user_tv, "field 'removeUserTv' and method 'onClick'");
    // No castView here: the plain View is assigned directly, so the target's removeUserTv field
    // accepts a View.
    target.removeUserTv = view;
    viewRemoveUserTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.logoutParentLl = Utils.findRequiredView(source, R.id.logout_parent_ll, "field 'logoutParentLl'");
    target.logoutLl = Utils.findRequiredView(source, R.id.logout_ll, "field 'logoutLl'");
    target.threePriceTv = Utils.findRequiredViewAsType(source, R.id.tv_three_price, "field 'threePriceTv'", TextView.class);
    // From here on, views are bound only for clicks. They are not assigned to the target, and the
    // fragment sees them only through onClick and their ids.
    view = Utils.findRequiredView(source, R.id.about_member_rl, "method 'onClick'");
    viewAboutMemberRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.history_ll, "method 'onClick'");
    viewHistoryLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.member_temp_view, "method 'onClick'");
    viewMemberTemp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.favorite_ll, "method 'onClick'");
    viewFavoriteLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_us_rl, "method 'onClick'");
    viewAboutUsRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_app_rl, "method 'onClick'");
    viewShareAppRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tobe_ambassador_tv, "method 'onClick'");
    viewTobeAmbassadorTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.give_card_rl, "method 'onClick'");
    viewGiveCardRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tobe_ambassador_link_tv, "method 'onClick'");
    viewTobeAmbassadorLinkTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserFragment target = this.target;
    // Guards against a second unbind, which would otherwise call setOnClickListener on view
    // references that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the field before clearing the rest makes the guard fire on any later call; the steps
    // below work on the local copy.
    this.target = null;

    // After this, any use of these fields in UserFragment sees null, so code that runs once the
    // views are gone must not touch them.
    target.memberDescTv = null;
    target.nameTv = null;
    target.faceIv = null;
    target.favoriteCountTv = null;
    target.readCountTv = null;
    target.memberInfoRl = null;
    target.wxBindInfoTv = null;
    target.wxBindRl = null;
    target.wxBindView = null;
    target.logoutTv = null;
    target.titleTv = null;
    target.tobeAmbassadorIv = null;
    target.swipeRefreshLayout = null;
    target.removeUserView = null;
    target.removeUserTv = null;
    target.logoutParentLl = null;
    target.logoutLl = null;
    target.threePriceTv = null;

    // Each anonymous listener captures target, so removing it breaks the reference from the view
    // back to the fragment.
    viewFaceIv.setOnClickListener(null);
    viewFaceIv = null;
    viewMemberInfoRl.setOnClickListener(null);
    viewMemberInfoRl = null;
    viewWxBindRl.setOnClickListener(null);
    viewWxBindRl = null;
    viewLogoutTv.setOnClickListener(null);
    viewLogoutTv = null;
    viewRemoveUserTv.setOnClickListener(null);
    viewRemoveUserTv = null;
    viewAboutMemberRl.setOnClickListener(null);
    viewAboutMemberRl = null;
    viewHistoryLl.setOnClickListener(null);
    viewHistoryLl = null;
    viewMemberTemp.setOnClickListener(null);
    viewMemberTemp = null;
    viewFavoriteLl.setOnClickListener(null);
    viewFavoriteLl = null;
    viewAboutUsRl.setOnClickListener(null);
    viewAboutUsRl = null;
    viewShareAppRl.setOnClickListener(null);
    viewShareAppRl = null;
    viewTobeAmbassadorTv.setOnClickListener(null);
    viewTobeAmbassadorTv = null;
    viewGiveCardRl.setOnClickListener(null);
    viewGiveCardRl = null;
    viewTobeAmbassadorLinkTv.setOnClickListener(null);
    viewTobeAmbassadorLinkTv = null;
  }
}
