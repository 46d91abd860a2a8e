/*
 * Click handler that only dismisses the dialog given at construction. The fragment reference is
 * stored but onClick never reads it, and no click event is logged.
 */
package com.jd.lib.mycoupon.mvp.view.coupon;

import android.view.View;

import com.weltetia.common.ui.JDDialog;

final class DismissDialogCancelListener implements View.OnClickListener {
    final UnusedCouponFragment fragment;
    final JDDialog rightLeftDialog;

    DismissDialogCancelListener(UnusedCouponFragment fragment, JDDialog rightLeftDialog) {
        this.fragment = fragment;
        this.rightLeftDialog = rightLeftDialog;
    }

    @Override
    public final void onClick(View v) {
        rightLeftDialog.dismiss();
    }
}
