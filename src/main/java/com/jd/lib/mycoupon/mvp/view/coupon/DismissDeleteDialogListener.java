/*
 * Left button of the delete confirmation dialog built in CouponFragment.showDeleteConfirmDialog;
 * tapping it only closes the dialog and deletes nothing.
 */
package com.jd.lib.mycoupon.mvp.view.coupon;

import android.view.View;

import com.weltetia.common.ui.JDDialog;

final class DismissDeleteDialogListener implements View.OnClickListener {

    final CouponFragment fragment;
    final JDDialog jdDialog;
    DismissDeleteDialogListener(CouponFragment fragment, JDDialog dialog) {
        this.fragment = fragment;
        jdDialog = dialog;
    }

    @Override
    public void onClick(View v) {
        jdDialog.dismiss();
    }
}
