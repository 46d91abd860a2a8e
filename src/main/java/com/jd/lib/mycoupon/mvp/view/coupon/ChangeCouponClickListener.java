/*
 * Handles the convert choice of UnusedCouponFragment's delete dialog. After the click report, it
 * marks a conversion as pending on the presenter, starts deleting the selected coupons and then
 * closes the dialog.
 */
package com.jd.lib.mycoupon.mvp.view.coupon;

import android.view.View;

import com.weltetia.common.ui.JDDialog;
import com.weltetia.jdsdk.mta.JDMtaUtils;

/**
 * Delete-and-convert choice. batchId is passed through as the parameter of the click report.
 */
final class ChangeCouponClickListener implements View.OnClickListener {
    final UnusedCouponFragment fragment;
    final String batchId;
    final JDDialog dialog;

    ChangeCouponClickListener(UnusedCouponFragment fragment, String batchId, JDDialog dialog) {
        this.fragment = fragment;
        this.batchId = batchId;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        JDMtaUtils.onClickWithPageId(fragment.getActivity(), "Coupons_DeleteCouponsChange",
                fragment.getActivity().getClass().getName(), batchId, "Coupons_Main");
        // The flag is set before deleteMultipleCoupons so the presenter already holds it when the
        // delete starts; DirectCouponClickListener sets it false on the same path.
        fragment.getPresenter().setConvertPending(true);
        //执行删除逻辑
        fragment.getPresenter().deleteMultipleCoupons();
        dialog.dismiss();
    }
}
