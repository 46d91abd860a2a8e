package com.jd.lib.mycoupon.mvp.navigator;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.lib.mycoupon.core.mvp.model.entity.CouponEntity;
import com.lib.mycoupon.core.mvp.model.entity.CouponRuleEntity;
import com.lib.mycoupon.core.mvp.model.entity.FetchResult;
import com.weltetia.common.deeplinkhelper.DeepLinkCouponCenterHelper;
import com.weltetia.common.deeplinkhelper.DeepLinkMHelper;

/**
 * Jumps out of the coupon screens: to this module's own screens, to web pages, or to the host
 * app's pages.
 */
public final class CouponRouter {

    /**
     * Set when the coupon screen should reload its current tab on return.
     */
    public static boolean needRefresh = false;

    /**
     * Set when the host hides the bottom coupon-centre and coupon-market bar.
     */
    public static boolean couponMarketHidden = false;

    private CouponRouter() {
    }

    /**
     * A coupon just received lies in the unused list: "use" opens my coupons there.
     */
    public static void jumpToFetchResult(Context context, FetchResult result) {
        openScreen(context, "CouponActivity");
    }

    /**
     * The list of coupons waiting to be received; the A/B value picks no other page here. Coupons
     * received there are new unused ones, so the coupon screen reloads on return.
     */
    public static void openCouponPage(Context context, int couponTo) {
        needRefresh = true;
        openScreen(context, "CouponFetchActivity");
    }

    public static void jumpToCouponCenter(Context context, String fromWhere) {
        DeepLinkCouponCenterHelper.startCouponCenter(context, fromWhere);
    }

    public static void jumpToUrl(Context context, String url) {
        DeepLinkMHelper.startWebActivity(context, url);
    }

    public static void openCouponDetail(Context context, CouponEntity coupon, String fromWhere) {
        if (coupon != null && !TextUtils.isEmpty(coupon.getJumpUrl())) {
            jumpToUrl(context, coupon.getJumpUrl());
        }
    }

    public static void jumpToCouponRule(Context context, CouponRuleEntity rule) {
        if (rule != null) {
            jumpToUrl(context, rule.socialCouponRuleUrl);
        }
    }

    public static void jumpToAutonymAttestation(Context context, CouponRuleEntity rule) {
        if (rule != null) {
            jumpToUrl(context, rule.autonymAuthenticationUrl);
        }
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

    private static void openScreen(Context context, String name) {
        Intent intent = new Intent();
        intent.setClassName(context, "com.jd.lib.mycoupon.mvp.view.activity." + name);
        context.startActivity(intent);
    }

    /**
     * The host app's own pages are reached by its deep links.
     */
    private static void openHostPage(Context context, String page) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("host://" + page)));
    }
}
