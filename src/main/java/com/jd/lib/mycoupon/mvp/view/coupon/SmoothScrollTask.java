/*
 * Runnable that smooth-scrolls the captured recycler view to the captured position. The fragment
 * reference is stored but run never uses it.
 */
package com.jd.lib.mycoupon.mvp.view.coupon;

import android.support.v7.widget.RecyclerView;

final class SmoothScrollTask implements Runnable {
    final UnusedCouponFragment fragment;
    final RecyclerView view;
    final int position;

    SmoothScrollTask(UnusedCouponFragment fragment, RecyclerView view, int position) {
        this.fragment = fragment;
        this.view = view;
        this.position = position;
    }

    @Override
    public final void run() {
        view.smoothScrollToPosition(position);
    }
}
