/*
 * Decline button of ExpiredCouponFragment's single-coupon delete dialog: it reports
 * Coupons_DeleteCouponN, then dismisses, so the coupon stays. It takes the same steps as
 * MtaDeleteCouponClickListener.
 */
package com.jd.lib.mycoupon.mvp.view.coupon;

import android.view.View;

import com.weltetia.common.ui.JDDialog;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class SingleDeleteNoClickListener implements View.OnClickListener {
    final ExpiredCouponFragment fragment;
    final JDDialog dialog;

    SingleDeleteNoClickListener(ExpiredCouponFragment fragment, JDDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        JDMtaUtils.onClickWithPageId(fragment.getActivity(), "Coupons_DeleteCouponN",
                fragment.getActivity().getClass().getName(), "Coupons_Main");
        dialog.dismiss();
    }
}
