/*
 * Dialog button handler: it records a "Coupons_DeleteCouponN" click, tagged with the host
 * activity's class name and page "Coupons_Main", then closes the dialog passed in at construction.
 * It does not delete anything itself.
 */
package com.jd.lib.mycoupon.mvp.view.coupon;

import android.view.View;

import com.weltetia.common.ui.JDDialog;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class DeleteConfirmClickListener implements View.OnClickListener {
    final UnusedCouponFragment fragment;
    final JDDialog rightLeftDialog;

    DeleteConfirmClickListener(UnusedCouponFragment fragment, JDDialog rightLeftDialog) {
        this.fragment = fragment;
        this.rightLeftDialog = rightLeftDialog;
    }

    @Override
    public final void onClick(View v) {
        JDMtaUtils.onClickWithPageId(fragment.getActivity(), "Coupons_DeleteCouponN", fragment.getActivity().getClass().getName(), "Coupons_Main");
        rightLeftDialog.dismiss();
    }
}
