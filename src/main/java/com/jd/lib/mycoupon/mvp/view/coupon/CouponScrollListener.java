/*
 * Watches scrolling of the expired-coupon list. After each scroll it tells the fragment's
 * actionListener whether to show the back-to-top control and has the fragment record its last
 * visible position. Scroll state changes only go to the base class.
 */
package com.jd.lib.mycoupon.mvp.view.coupon;

import android.support.v7.widget.RecyclerView;

import com.lib.mycoupon.core.mvp.model.util.CouponEvent;

final class CouponScrollListener extends RecyclerView.OnScrollListener {
    final ExpiredCouponFragment fragment;

    CouponScrollListener(ExpiredCouponFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Without an event listener, nothing is reported and the position is not tracked either.
        if (fragment.actionListener != null) {
            //第一个可见项超过4时显示回到顶部
            if (fragment.layoutManager.findFirstVisibleItemPosition() > 4) {
                fragment.actionListener.onEvent(new CouponEvent("UpdateBackToTop", "1"));
            } else {
                fragment.actionListener.onEvent(new CouponEvent("UpdateBackToTop", "0"));
            }
            ExpiredCouponFragment.updateLastVisiblePosition(fragment);
        }
    }
}
