package com.jd.lib.mycoupon.mvp.navigator;

import android.content.Context;
import android.content.Intent;

import com.lib.mycoupon.core.mvp.model.entity.FetchResult;
import com.weltetia.common.deeplinkhelper.DeepLinkCouponCenterHelper;

/**
 * Jumps out of the coupon screens: to this module's own screens, or to the host app's pages.
 */
public final class CouponRouter {

    private CouponRouter() {
    }

    /**
     * A coupon just received lies in the unused list: "use" opens my coupons there.
     */
    public static void jumpToFetchResult(Context context, FetchResult result) {
        Intent intent = new Intent();
        intent.setClassName(context, "com.jd.lib.mycoupon.mvp.view.activity.CouponActivity");
        context.startActivity(intent);
    }

    public static void jumpToCouponCenter(Context context, String fromWhere) {
        DeepLinkCouponCenterHelper.startCouponCenter(context, fromWhere);
    }
}
