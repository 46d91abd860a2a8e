/*
 * Confirm button of ExpiredCouponFragment's single-coupon delete dialog: it closes the dialog,
 * reports the click, and deletes the one coupon whose code was captured at construction.
 */
package com.jd.lib.mycoupon.mvp.view.coupon;

import android.view.View;

import com.weltetia.common.ui.JDDialog;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class DeleteConfirmYesClickListener implements View.OnClickListener {
    final ExpiredCouponFragment fragment;
    final JDDialog dialog;
    /**
     * Fixed when the dialog is built, so each dialog deletes exactly the coupon it was opened for.
     */
    final String couponCode;

    DeleteConfirmYesClickListener(ExpiredCouponFragment fragment,JDDialog dialog,String couponCode) {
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
