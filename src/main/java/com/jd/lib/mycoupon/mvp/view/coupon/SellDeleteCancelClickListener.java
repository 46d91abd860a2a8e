/*
 * Decline button of UnusedCouponFragment's multi-coupon delete dialog: it reports
 * Coupons_DeleteCouponsN with the activity class as page, then dismisses, leaving the selection as
 * it was.
 */
package com.jd.lib.mycoupon.mvp.view.coupon;

import android.view.View;

import com.weltetia.common.ui.JDDialog;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class SellDeleteCancelClickListener implements View.OnClickListener {
    final JDDialog dialog;
    final UnusedCouponFragment fragment;

    SellDeleteCancelClickListener(UnusedCouponFragment fragment, JDDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        JDMtaUtils.onClickWithPageId(fragment.getActivity(), "Coupons_DeleteCouponsN",
                fragment.getActivity().getClass().getName(), "Coupons_Main");
        dialog.dismiss();
    }
}
