/*
 * Handles the two answers to the dialog that PayClickListener shows to visitor users: confirming
 * opens SwitchLoginActivity, and cancelling goes on to MemberPayActivity with the same price item
 * the click carried.
 */
package com.obnedex.pbk.widget;

import android.content.Context;

import com.obnedex.pbk.mvp.ui.MemberPayActivity;
import com.obnedex.pbk.mvp.ui.SwitchLoginActivity;
import com.obnedex.pbk.utils.DialogHelper;

class LoginDialogListener implements DialogHelper.ConfirmListener {

    final PayClickListener payClickListener;

    LoginDialogListener(PayClickListener payClickListener) {
        this.payClickListener = payClickListener;
    }

    @Override
    public void onConfirm() {
        // The context comes from the item view's package-private field, not from the dialog.
        Context context = payClickListener.itemView.context;
        context.startActivity(SwitchLoginActivity.newIntent(context, true, false));
    }

    @Override
    public void onCancel() {
        Context context = payClickListener.itemView.context;
        context.startActivity(MemberPayActivity.getStartIntent(context, payClickListener.data));
    }
}
