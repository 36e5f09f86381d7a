/*
 * Binds AmbassadorActivity's view fields and click handlers from the source view. The superclass
 * constructor runs first and binds the shared header views, so source must hold both the header
 * ids and this screen's ids. Six views get listeners that all call the same target.onClick(View).
 * unbind() reverses the work in three steps: it clears this class's fields, then detaches the
 * listeners, then calls super.unbind() to clear the header. The target field going null marks the
 * bindings as released, so a second unbind() throws.
 */
package com.obnedex.pbk.mvp.ui;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.yueru.pb.R;

public class AmbassadorActivity_ViewBinding extends BaseFragmentActivity_ViewBinding {
  /**
   * Kept apart from the superclass's private target and typed as AmbassadorActivity so unbind()
   * can clear this screen's fields; set to null by the first unbind().
   */
  private AmbassadorActivity target;

  /**
   * Each clickable view is held here so unbind() can remove its listener; for tv_copy and
   * tv_save_card_pic these fields are the binding's only reference to the view.
   */
  private View viewWeekCard;

  private View viewSubmit;

  private View viewEdit;

  private View viewSubmitBank;

  private View viewCopy;

  private View viewSaveCardPic;

  @UiThread
  public AmbassadorActivity_ViewBinding(final AmbassadorActivity target, View source) {
    // Binds the header fields and their onBaseClick listeners on the same target before any field
    // of this screen is touched.
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup throws when the id is missing from source, and the quoted text names
    // the field in the error, so a layout that drops one id fails the whole bind rather than
    // leaving a null field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.viewBaseInfo = Utils.findRequiredView(source, R.id.view_base_info, "field 'viewBaseInfo'");
    target.viewUnderLineRecord = Utils.findRequiredView(source, R.id.view_underline_record, "field 'viewUnderLineRecord'");
    target.viewGradeRecord = Utils.findRequiredView(source, R.id.view_grade_record, "field 'viewGradeRecord'");
    target.viewSettlement = Utils.findRequiredView(source, R.id.view_settlement, "field 'viewSettlement'");
    target.viewBankCard = Utils.findRequiredView(source, R.id.view_bank_card, "field 'viewBankCard'");
    target.viewApply = Utils.findRequiredView(source, R.id.view_apply, "field 'viewApply'");
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frame_layout, "field 'frameLayout'", FrameLayout.class);
    target.totalMoneyTv = Utils.findRequiredViewAsType(source, R.id.totalMoneyTv, "field 'totalMoneyTv'", TextView.class);
    target.saleUrlTv = Utils.findRequiredViewAsType(source, R.id.saleUrlTv, "field 'saleUrlTv'", TextView.class);
    target.firstClassCountTv = Utils.findRequiredViewAsType(source, R.id.firstClassCountTv, "field 'firstClassCountTv'", TextView.class);
    target.secondClassCountTv = Utils.findRequiredViewAsType(source, R.id.secondClassCountTv, "field 'secondClassCountTv'", TextView.class);
    target.underlineRecorderXrv = Utils.findRequiredViewAsType(source, R.id.underline_recorder_rv, "field 'underlineRecorderXrv'", XRecyclerView.class);
    target.saleIncomeXrv = Utils.findRequiredViewAsType(source, R.id.sale_income_xrv, "field 'saleIncomeXrv'", XRecyclerView.class);
    target.saleBalanceXrv = Utils.findRequiredViewAsType(source, R.id.sale_balance_xrc, "field 'saleBalanceXrv'", XRecyclerView.class);
    // Clickable views are looked up once and then cast in a second step, because the same View
    // must go both into the field and into the listener setup; the description names both roles
    // for the error message.
    view = Utils.findRequiredView(source, R.id.iv_week_card, "field 'weekCardIv' and method 'onClick'");
    target.weekCardIv = Utils.castView(view, R.id.iv_week_card, "field 'weekCardIv'", ImageView.class);
    // Remembered only so unbind() can detach the listener from this exact view.
    viewWeekCard = view;
    // The debouncing listener collapses taps that arrive before the next posted frame, so a fast
    // double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All six click bindings go to the single onClick(View), which must tell the views apart
        // by v.getId().
        target.onClick(v);
      }
    });
    // The four bank-detail inputs are bound as EditText; castView throws if the layout uses a
    // different view class for any of these ids.
    target.bankNameEt = Utils.findRequiredViewAsType(source, R.id.etBankName, "field 'bankNameEt'", EditText.class);
    target.bankBranchNameEt = Utils.findRequiredViewAsType(source, R.id.etBankBranchName, "field 'bankBranchNameEt'", EditText.class);
    target.accountEt = Utils.findRequiredViewAsType(source, R.id.etAccount, "field 'accountEt'", EditText.class);
    target.userNameEt = Utils.findRequiredViewAsType(source, R.id.etUserName, "field 'userNameEt'", EditText.class);
    // Submit, edit and submit-bank follow the same find, cast, remember and listen pattern as the
    // week card.
    view = Utils.findRequiredView(source, R.id.tvSubmit, "field 'submitTv' and method 'onClick'");
    target.submitTv = Utils.castView(view, R.id.tvSubmit, "field 'submitTv'", TextView.class);
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvEdit, "field 'editTv' and method 'onClick'");
    target.editTv = Utils.castView(view, R.id.tvEdit, "field 'editTv'", TextView.class);
    viewEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.explainTv = Utils.findRequiredViewAsType(source, R.id.tv_explain, "field 'explainTv'", TextView.class);
    target.moneyTv = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'moneyTv'", TextView.class);
    target.rejectTv = Utils.findRequiredViewAsType(source, R.id.tv_reject, "field 'rejectTv'", TextView.class);
    // Bound as LinearLayout, so the layout element for ll_bank_info must be a LinearLayout or a
    // subclass.
    target.bankInfoLl = Utils.findRequiredViewAsType(source, R.id.ll_bank_info, "field 'bankInfoLl'", LinearLayout.class);
    target.bankNameTv = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'bankNameTv'", TextView.class);
    target.branchBankTv = Utils.findRequiredViewAsType(source, R.id.tv_branch_bank, "field 'branchBankTv'", TextView.class);
    target.accountTv = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'accountTv'", TextView.class);
    target.userNameTv = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'userNameTv'", TextView.class);
    target.getInfoTv = Utils.findRequiredViewAsType(source, R.id.tv_get_info, "field 'getInfoTv'", TextView.class);
    target.submitIngTv = Utils.findRequiredViewAsType(source, R.id.tv_submit_ing, "field 'submitIngTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_submit_bank, "field 'submitBankTv' and method 'onClick'");
    target.submitBankTv = Utils.castView(view, R.id.tv_submit_bank, "field 'submitBankTv'", TextView.class);
    viewSubmitBank = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Plain View fields such as lineView need no cast, so any view type is accepted for that id.
    target.lineView = Utils.findRequiredView(source, R.id.view_line, "field 'lineView'");
    target.minMoneyTv = Utils.findRequiredViewAsType(source, R.id.tv_min_money, "field 'minMoneyTv'", TextView.class);
    target.questionTv = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'questionTv'", TextView.class);
    // tv_copy gets only a listener and no field, so the activity can reach this view only through
    // the View passed to onClick. The same applies to tv_save_card_pic below.
    view = Utils.findRequiredView(source, R.id.tv_copy, "method 'onClick'");
    // Stored even though the activity has no field for it, because unbind() still has to clear its
    // listener.
    viewCopy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save_card_pic, "method 'onClick'");
    viewSaveCardPic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Reads the target into a local before clearing the field, so a repeated unbind() finds null
    // and throws instead of clearing twice.
    AmbassadorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled so the activity stops referring to views from
    // this source after unbind().
    target.recyclerView = null;
    target.viewBaseInfo = null;
    target.viewUnderLineRecord = null;
    target.viewGradeRecord = null;
    target.viewSettlement = null;
    target.viewBankCard = null;
    target.viewApply = null;
    target.frameLayout = null;
    target.totalMoneyTv = null;
    target.saleUrlTv = null;
    target.firstClassCountTv = null;
    target.secondClassCountTv = null;
    target.underlineRecorderXrv = null;
    target.saleIncomeXrv = null;
    target.saleBalanceXrv = null;
    target.weekCardIv = null;
    target.bankNameEt = null;
    target.bankBranchNameEt = null;
    target.accountEt = null;
    target.userNameEt = null;
    target.submitTv = null;
    target.editTv = null;
    target.explainTv = null;
    target.moneyTv = null;
    target.rejectTv = null;
    target.bankInfoLl = null;
    target.bankNameTv = null;
    target.branchBankTv = null;
    target.accountTv = null;
    target.userNameTv = null;
    target.getInfoTv = null;
    target.submitIngTv = null;
    target.submitBankTv = null;
    target.lineView = null;
    target.minMoneyTv = null;
    target.questionTv = null;

    // Listeners are removed because each anonymous listener captures the target activity, and the
    // views would otherwise keep it reachable.
    viewWeekCard.setOnClickListener(null);
    viewWeekCard = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewEdit.setOnClickListener(null);
    viewEdit = null;
    viewSubmitBank.setOnClickListener(null);
    viewSubmitBank = null;
    viewCopy.setOnClickListener(null);
    viewCopy = null;
    viewSaveCardPic.setOnClickListener(null);
    viewSaveCardPic = null;

    // Runs last so the header fields and listeners are released only after this screen's own
    // bindings.
    super.unbind();
  }
}
