package com.jd.lib.mycoupon.mvp.navigator;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.lib.mycoupon.core.mvp.model.entity.FetchResult;
import com.weltetia.common.deeplinkhelper.DeepLinkCouponCenterHelper;
import com.weltetia.common.deeplinkhelper.DeepLinkMHelper;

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

    public static void jumpToUrl(Context context, String url) {
        DeepLinkMHelper.startWebActivity(context, url);
    }

    public static void jumpToCouponMarket(Context context, String fromWhere) {
        openHostPage(context, "couponmarket");
    }

    public static void openMessage(Context context) {
        openHostPage(context, "message");
    }

    public static void openHomePage(Context context) {
        openHostPage(context, "home");
    }

    public static void openSearch(Context context) {
        openHostPage(context, "search");
    }

    /**
     * The host app's own pages are reached by its deep links.
     */
    private static void openHostPage(Context context, String page) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("host://" + page)));
    }
}
