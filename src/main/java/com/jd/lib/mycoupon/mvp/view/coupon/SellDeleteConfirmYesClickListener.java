/*
 * Confirm button of UnusedCouponFragment's multi-coupon delete dialog: it dismisses, reports
 * Coupons_DeleteCouponsY, then calls deleteMultipleCoupons without setting the convert-pending
 * flag, which keeps the value it last had.
 */
package com.jd.lib.mycoupon.mvp.view.coupon;

import android.view.View;

import com.weltetia.common.ui.JDDialog;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class SellDeleteConfirmYesClickListener implements View.OnClickListener {
    final JDDialog dialog;
    final UnusedCouponFragment fragment;

    SellDeleteConfirmYesClickListener(UnusedCouponFragment fragment, JDDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        JDMtaUtils.onClickWithPageId(fragment.getActivity(), "Coupons_DeleteCouponsY",
                fragment.getActivity().getClass().getName(), "Coupons_Main");
        //执行删除逻辑
        fragment.getPresenter().deleteMultipleCoupons();
    }
}
