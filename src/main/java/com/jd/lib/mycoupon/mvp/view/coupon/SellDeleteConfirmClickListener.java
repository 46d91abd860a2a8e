/*
 * Confirm button of UnusedCouponFragment's single-coupon delete dialog: it dismisses first,
 * reports Coupons_DeleteCouponY, then passes the code captured at construction to the presenter's
 * deleteSingleCoupon.
 */
package com.jd.lib.mycoupon.mvp.view.coupon;

import android.view.View;

import com.weltetia.common.ui.JDDialog;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class SellDeleteConfirmClickListener implements View.OnClickListener {
    final UnusedCouponFragment fragment;
    final JDDialog dialog;
    /**
     * Final, so one listener instance always targets the coupon its dialog was built for.
     */
    final String couponCode;

    SellDeleteConfirmClickListener(UnusedCouponFragment fragment, JDDialog dialog,String couponCode) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.couponCode = couponCode;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        JDMtaUtils.onClickWithPageId(fragment.getActivity(), "Coupons_DeleteCouponY",
                fragment.getActivity().getClass().getName(), "Coupons_Main");
        //执行删除逻辑
        fragment.getPresenter().deleteSingleCoupon(couponCode);
    }
}
