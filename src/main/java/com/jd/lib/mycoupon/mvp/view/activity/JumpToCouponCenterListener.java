/*
 * Listener for the coupon-centre button, which opens the centre through CouponRouter with the
 * activity as context.
 */
package com.jd.lib.mycoupon.mvp.view.activity;

import android.view.View;

import com.jd.lib.mycoupon.mvp.navigator.CouponRouter;

/**
 * The bottom bar's coupon-centre button.
 */
final class JumpToCouponCenterListener implements View.OnClickListener {

    final CouponActivity activity;

    JumpToCouponCenterListener(CouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // This button always passes an empty source argument.
        CouponRouter.jumpToCouponCenter(activity.getThisActivity(), "");
    }
}
