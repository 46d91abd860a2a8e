/*
 * Closes the dialog, then hands the captured coupon code to CouponFragment's presenter for
 * deletion; unlike the ExpiredCouponFragment confirm handlers, it sends no click report.
 */
package com.jd.lib.mycoupon.mvp.view.coupon;

import android.view.View;

import com.weltetia.common.ui.JDDialog;

/**
 * Confirm handler for deleting one coupon.
 */
final class PresenterConfirmClickListener implements View.OnClickListener {
    final CouponFragment fragment;
    final JDDialog dialog;
    /**
     * Final, so this listener always targets the coupon its dialog was built for.
     */
    final String couponCode;

    PresenterConfirmClickListener(CouponFragment fragment, JDDialog dialog, String couponCode) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.couponCode = couponCode;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        fragment.getPresenter().deleteSingleCoupon(couponCode);
    }
}
