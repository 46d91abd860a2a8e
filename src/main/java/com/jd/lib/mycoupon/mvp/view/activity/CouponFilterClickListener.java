/*
 * Opens the coupon filter from the title. On tab 0 it first hides the inform bar of the
 * unused-coupon fragment. It then logs the click, points the title arrow up until
 * FilterDismissListener resets it, and shows the popup.
 */
package com.jd.lib.mycoupon.mvp.view.activity;

import android.view.View;

import com.weltetia.jdsdk.mta.JDMtaUtils;

final class CouponFilterClickListener implements View.OnClickListener {

    final CouponActivity activity;

    CouponFilterClickListener(CouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.currentTab == 0 && activity.unUsedCouponFragement != null) {
            activity.unUsedCouponFragement.hideInformBar();
        }
        JDMtaUtils.onClickWithPageId(activity.getThisActivity(), "Coupon_ClassifyFilter",
                activity.getThisActivity().getClass().getName(), "Coupons_Main");
        activity.setTitleDrawable(true);
        activity.showCouponFilter();
    }
}
