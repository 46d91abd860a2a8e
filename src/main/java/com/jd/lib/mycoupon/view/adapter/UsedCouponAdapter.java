/*
 * Adds withdraw buttons to the shared coupon rows. Cancel-share shows only when the coupon's use
 * state is SHAREING, cancel-sell only when it is SELLING, and a click goes to the matching
 * activity call.
 */
package com.jd.lib.mycoupon.view.adapter;

import android.view.View;

import com.jd.lib.mycoupon.R;
import com.jd.lib.mycoupon.entity.JdCoupon;
import com.jd.lib.mycoupon.navigator.MyCouponNavigator;
import com.jd.lib.mycoupon.view.activity.MyCouponActivity;

import java.util.List;

/**
 * Rows of the usage record: a coupon being given away or on sale can be withdrawn.
 */
public class UsedCouponAdapter extends OverdueCouponAdapter {

    public UsedCouponAdapter(MyCouponNavigator navigator, MyCouponActivity activity, List<JdCoupon> coupons,
                             int couponTotal, String fromWhere) {
        super(navigator, activity, coupons, couponTotal, fromWhere);
    }

    @Override
    void bindActions(View row, JdCoupon coupon) {
        showAction(row, R.id.cancelShare, coupon.couponUseState == JdCoupon.SHAREING, coupon);
        showAction(row, R.id.cancelSell, coupon.couponUseState == JdCoupon.SELLING, coupon);
    }

    @Override
    void onAction(int id, JdCoupon coupon) {
        // Any other id is taken as cancelSell, the only other button bindActions wires.
        if (id == R.id.cancelShare) {
            activity.cancelShare(coupon);
        } else {
            activity.cancelSell(coupon);
        }
    }
}
