package com.jd.lib.mycoupon.mvp.navigator;

import com.weltetia.cleanmvp.presenter.BaseNavigator;

/**
 * Navigator of the coupon screens; the jumps themselves are CouponRouter's.
 */
public class CouponNavigator extends BaseNavigator {
}
