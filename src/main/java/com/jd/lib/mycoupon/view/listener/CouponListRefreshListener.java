package com.jd.lib.mycoupon.view.listener;

import android.content.Context;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.jd.lib.mycoupon.model.CouponModel;
import com.jd.lib.mycoupon.view.activity.MyCouponActivity;

/**
 * Pulling the list down loads the list on screen again from its first page, with the count of
 * the coupons waiting to be received.
 */
public class CouponListRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    private final MyCouponActivity activity;

    /** The context is the application's; the screen's own calls need only the activity. */
    public CouponListRefreshListener(Context context, MyCouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        CouponModel.requestCouponSummary();
        activity.clickAgainLoad();
    }
}
