package com.jd.lib.mycoupon.view.activity;

import android.view.View;

import com.jd.lib.mycoupon.navigator.MyCouponNavigator;

/**
 * The empty page's "go have a look" button: opens the coupon centre.
 */
final class MyCouponNoDataClickListener implements View.OnClickListener {

    final MyCouponBaseActivity<?> activity;

    MyCouponNoDataClickListener(MyCouponBaseActivity<?> activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        MyCouponNavigator.jumpToCouponCenter(activity, null);
    }
}
