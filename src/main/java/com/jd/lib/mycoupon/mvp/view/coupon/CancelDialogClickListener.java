/*
 * Closes the given JDDialog on click, with no presenter call and no click report, so coupon state
 * stays as it was.
 */
package com.jd.lib.mycoupon.mvp.view.coupon;

import android.view.View;

import com.weltetia.common.ui.JDDialog;

final class CancelDialogClickListener implements View.OnClickListener {
    final JDDialog dialog;
    final CouponFragment fragment;

    CancelDialogClickListener(CouponFragment fragment, JDDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
