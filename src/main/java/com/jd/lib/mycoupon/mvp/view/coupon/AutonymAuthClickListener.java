/*
 * Posts a jumpToAutonymAttestation event to the fragment's optional eventListener, records the
 * click with the activity class name as page, and closes the dialog it was built with.
 */
package com.jd.lib.mycoupon.mvp.view.coupon;

import android.view.View;

import com.weltetia.common.ui.JDDialog;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.lib.mycoupon.core.mvp.model.util.CouponEvent;

final class AutonymAuthClickListener implements View.OnClickListener {
    final UnusedCouponFragment fragment;
    final JDDialog dialog;

    AutonymAuthClickListener(UnusedCouponFragment fragment, JDDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        //跳转到实名认证页面
        if (fragment.eventListener != null) {
            // With no listener set, navigation is skipped, but the report and the dismissal still
            // run.
            fragment.eventListener.onEvent(new CouponEvent("jumpToAutonymAttestation"));
        }
        JDMtaUtils.onClickWithPageId(fragment.getContext(), "Coupons_ToAuthenticate",
                fragment.getActivity().getClass().getName(), "Coupons_Main");
        dialog.dismiss();
    }
}
