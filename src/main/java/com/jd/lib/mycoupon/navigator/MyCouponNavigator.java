package com.jd.lib.mycoupon.navigator;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jd.lib.mycoupon.entity.CouponRule;
import com.jd.lib.mycoupon.mvp.navigator.CouponRouter;
import com.jd.lib.mycoupon.state.MyCouponState;
import com.jd.lib.mycoupon.view.activity.MyCouponFetchListActivity;
import com.weltetia.cleanmvp.presenter.BaseNavigator;

/**
 * Navigator of the older coupon screens; its jumps hand on to CouponRouter.
 */
public class MyCouponNavigator extends BaseNavigator {

    /** Set on leaving for a page that may change the coupons; the coupon list reloads on return. */
    public static boolean needReload;

    public static void jumpToCouponCenter(Context context, String fromWhere) {
        CouponRouter.jumpToCouponCenter(context, fromWhere);
    }

    public static void jumpToCouponMarket(Context context, String fromWhere) {
        CouponRouter.jumpToCouponMarket(context, fromWhere);
    }

    /** The rules of giving coupons away and selling them. */
    public static void jumpToCouponRulePage(Context context) {
        CouponRule rule = MyCouponState.getInstance().couponRule;
        if (rule != null) {
            CouponRouter.jumpToUrl(context, rule.socialCouponRuleUrl);
        }
    }

    /** The coupons waiting to be received; coupons received there are new unused ones. */
    public static void jumpToUnclaimedCoupon(Context context) {
        MyCouponState.gotoFetchPage = true;
        context.startActivity(new Intent(context, MyCouponFetchListActivity.class));
    }

    public static void jumpToMessage(Context context) {
        CouponRouter.openMessage(context);
    }

    public static void jumpToSearch(Context context) {
        CouponRouter.openSearch(context);
    }

    public static void jumpToHomePage(Context context) {
        CouponRouter.openHomePage(context);
    }

    /** The page of the bundle's "url", such as the coupon exchange, which may change the coupons. */
    public static void jumpToWebPage(Context context, Bundle bundle) {
        needReload = true;
        CouponRouter.jumpToUrl(context, bundle.getString("url"));
    }
}
