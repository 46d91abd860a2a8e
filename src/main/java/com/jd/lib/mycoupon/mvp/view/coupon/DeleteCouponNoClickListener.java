/*
 * Declines the multi-coupon delete in ExpiredCouponFragment: it reports a Coupons_DeleteCouponsN
 * click and closes the dialog, leaving the selection and the presenter untouched.
 */
package com.jd.lib.mycoupon.mvp.view.coupon;

import android.view.View;

import com.weltetia.common.ui.JDDialog;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class DeleteCouponNoClickListener implements View.OnClickListener {
    final ExpiredCouponFragment fragment;
    final JDDialog dialog;

    DeleteCouponNoClickListener(ExpiredCouponFragment fragment, JDDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // The report goes out before dismissal, using the fragment's activity for both context and
        // page name.
        JDMtaUtils.onClickWithPageId(fragment.getActivity(), "Coupons_DeleteCouponsN",
                fragment.getActivity().getClass().getName(), "Coupons_Main");
        dialog.dismiss();
    }
}
