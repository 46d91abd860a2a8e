/*
 * Click handler that opens the coupon market with no extra argument and then logs the click under
 * the CouponActivity class and the main coupons page.
 */
package com.jd.lib.mycoupon.mvp.view.activity;

import android.view.View;

import com.jd.lib.mycoupon.mvp.navigator.CouponRouter;
import com.weltetia.jdsdk.mta.JDMtaUtils;

/**
 * 跳转优惠券集市
 */
final class CouponMarketClickListener implements View.OnClickListener {

    final CouponActivity activity;

    CouponMarketClickListener(CouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        CouponRouter.jumpToCouponMarket(activity.getThisActivity(), null);
        JDMtaUtils.onClickWithPageId(activity.getThisActivity(), "Coupons_GotoCouponMarket", CouponActivity.class.getName(), "Coupons_Main");
    }
}
