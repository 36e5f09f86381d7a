/*
 * Click handler for a renew row: a logged-in visitor first sees a confirm dialog that
 * LoginDialogListener answers, while any other user, including one with no login data, goes
 * straight to MemberPayActivity for the row's price item.
 */
package com.obnedex.pbk.widget;

import android.view.View;

import com.obnedex.pbk.data.MemberPriceItemData;
import com.obnedex.pbk.mvp.ui.MemberPayActivity;
import com.obnedex.pbk.utils.DialogHelper;
import com.obnedex.pbk.utils.UserSession;

class PayClickListener implements View.OnClickListener {

    /**
     * LoginDialogListener reads both fields directly, to get the row's context and the price item
     * it passes on.
     */
    final MemberPriceItemView itemView;
    final MemberPriceItemData data;

    PayClickListener(MemberPriceItemView itemView, MemberPriceItemData data) {
        this.itemView = itemView;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        // getLoginData is called twice; a null result skips the dialog and goes directly to
        // payment.
        if (UserSession.getLoginData() != null && UserSession.getLoginData().isVisitor()) {
            String message = "使用手机或微信号登录，再购买会员，可以跨手机使用，是否使用手机或微信号登录？";
            DialogHelper.showColoredConfirmDialog(itemView.context, message, "去登录", "继续购买", true, new
                    LoginDialogListener(this), true);
        } else {
            itemView.context.startActivity(MemberPayActivity.getStartIntent(itemView.context, data));
        }
    }
}
