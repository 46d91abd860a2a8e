/*
 * Chooses which list to page from the currentType held in the MyCouponState singleton, so that
 * value must match the list on screen when the list asks for more.
 */
package com.jd.lib.mycoupon.view.listener;

import com.handmark.pulltorefresh.library.LoadMoreListener;
import com.jd.lib.mycoupon.state.MyCouponState;
import com.jd.lib.mycoupon.view.activity.MyCouponActivity;

/**
 * Asks for the next page of the list on screen.
 */
public class CouponListLoadMoreListener implements LoadMoreListener {
    private final MyCouponActivity activity;

    public CouponListLoadMoreListener(MyCouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void loadMore() {
        switch (MyCouponState.getInstance().currentType) {
            case MyCouponState.TYPE_UNUSED:
                activity.getNextPageCouponList();
                break;
            case MyCouponState.TYPE_OVER:
                activity.getNextPageOverdueCouponData();
                break;
            // Every type other than unused and expired, including any unknown value, pages the
            // used list.
            default:
                activity.getNextPageUsedCouponData();
                break;
        }
    }
}
