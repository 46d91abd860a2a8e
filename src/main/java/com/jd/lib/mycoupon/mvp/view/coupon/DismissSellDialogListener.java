/*
 * Left, not-cancel button of the dialog built in CouponFragment.showCancelSellDialog; it only
 * closes the dialog, so no cancel request reaches the presenter.
 */
package com.jd.lib.mycoupon.mvp.view.coupon;

import android.view.View;

import com.weltetia.common.ui.JDDialog;

final class DismissSellDialogListener implements View.OnClickListener {

    final CouponFragment fragment;
    final JDDialog jdDialog;
    DismissSellDialogListener(CouponFragment fragment, JDDialog dialog) {
        this.fragment = fragment;
        jdDialog = dialog;
    }

    @Override
    public void onClick(View v) {
        jdDialog.dismiss();
    }
}
