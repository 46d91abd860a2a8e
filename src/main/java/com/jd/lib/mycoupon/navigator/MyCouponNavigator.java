package com.jd.lib.mycoupon.navigator;

import android.content.Context;

import com.jd.lib.mycoupon.mvp.navigator.CouponRouter;
import com.weltetia.cleanmvp.presenter.BaseNavigator;

/**
 * Navigator of the older coupon screens; its jumps hand on to CouponRouter.
 */
public class MyCouponNavigator extends BaseNavigator {

    public static void jumpToCouponCenter(Context context, String fromWhere) {
        CouponRouter.jumpToCouponCenter(context, fromWhere);
    }
}
