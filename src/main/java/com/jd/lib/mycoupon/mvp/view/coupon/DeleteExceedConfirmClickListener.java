/*
 * Confirm button of the delete-limit dialog from CouponFragment.showDeleteExceedDialog: it closes
 * the dialog, then asks the presenter to delete the selected coupons.
 */
package com.jd.lib.mycoupon.mvp.view.coupon;

import android.view.View;

import com.weltetia.common.ui.JDDialog;

final class DeleteExceedConfirmClickListener implements View.OnClickListener {

    final CouponFragment fragment;
    final JDDialog jdDialog;
    DeleteExceedConfirmClickListener(CouponFragment fragment, JDDialog dialog) {
        this.fragment = fragment;
        jdDialog = dialog;
    }

    @Override
    public void onClick(View v) {
        jdDialog.dismiss();
        fragment.getPresenter().deleteSelectedCoupons();
    }
}
