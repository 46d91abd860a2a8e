/*
 * Click handler for a JDDialog in UnusedCouponFragment that only dismisses the dialog, with no
 * report and no presenter call.
 */
package com.jd.lib.mycoupon.mvp.view.coupon;

import android.view.View;

import com.weltetia.common.ui.JDDialog;

final class DismissOnlyClickListener implements View.OnClickListener {
    final UnusedCouponFragment fragment;
    final JDDialog dialog;

    DismissOnlyClickListener(UnusedCouponFragment fragment, JDDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
