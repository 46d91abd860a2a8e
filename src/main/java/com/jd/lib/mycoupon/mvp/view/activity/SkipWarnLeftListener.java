/*
 * Listener for the Cancel button, which only dismisses the dialog, so batch mode, the selection
 * and the destination the user picked are all left untouched.
 */
package com.jd.lib.mycoupon.mvp.view.activity;

import android.view.View;

import com.weltetia.common.ui.JDDialog;

/**
 * Cancel on the leave-batch-mode dialog: stays in batch mode.
 */
final class SkipWarnLeftListener implements View.OnClickListener {

    final CouponActivity activity;
    final JDDialog dialog;

    SkipWarnLeftListener(CouponActivity activity, JDDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
