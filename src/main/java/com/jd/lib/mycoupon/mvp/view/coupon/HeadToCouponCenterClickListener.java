/*
 * Dialog button handler that logs a "Coupons_HeadtoCouponCenter" click against the host activity
 * and page "Coupons_Main", dismisses the dialog, and then opens the coupon center.
 */
package com.jd.lib.mycoupon.mvp.view.coupon;

import android.view.View;

import com.jd.lib.mycoupon.mvp.navigator.CouponRouter;
import com.weltetia.common.ui.JDDialog;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class HeadToCouponCenterClickListener implements View.OnClickListener {
    final UnusedCouponFragment fragment;
    final JDDialog rightLeftDialog;

    HeadToCouponCenterClickListener(UnusedCouponFragment fragment, JDDialog rightLeftDialog) {
        this.fragment = fragment;
        this.rightLeftDialog = rightLeftDialog;
    }

    @Override
    public final void onClick(View v) {
        JDMtaUtils.onClickWithPageId(fragment.getContext(), "Coupons_HeadtoCouponCenter",
                fragment.getActivity().getClass().getName(), "Coupons_Main");
        rightLeftDialog.dismiss();
        // Navigation runs after the dismiss and passes the fragment's fromWhere value along as the
        // second argument.
        CouponRouter.jumpToCouponCenter(fragment.getContext(), fragment.fromWhere);
    }
}
