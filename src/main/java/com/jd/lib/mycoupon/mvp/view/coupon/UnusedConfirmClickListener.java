/*
 * Dialog button handler: it logs a "Coupons_UnusedConfirm" click, tagged with the host activity's
 * class name and page "Coupons_Main", then dismisses the dialog passed in at construction.
 */
package com.jd.lib.mycoupon.mvp.view.coupon;

import android.view.View;

import com.weltetia.common.ui.JDDialog;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class UnusedConfirmClickListener implements View.OnClickListener {
    final UnusedCouponFragment fragment;
    final JDDialog rightLeftDialog;

    UnusedConfirmClickListener(UnusedCouponFragment fragment, JDDialog rightLeftDialog) {
        this.fragment = fragment;
        this.rightLeftDialog = rightLeftDialog;
    }

    @Override
    public final void onClick(View v) {
        JDMtaUtils.onClickWithPageId(fragment.getActivity(), "Coupons_UnusedConfirm", fragment.getActivity().getClass().getName(), "Coupons_Main");
        rightLeftDialog.dismiss();
    }
}
