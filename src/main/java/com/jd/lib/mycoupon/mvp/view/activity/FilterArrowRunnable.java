/*
 * Runnable that makes the activity behind a CouponEventHandler show the filter arrow when it runs.
 */
package com.jd.lib.mycoupon.mvp.view.activity;

final class FilterArrowRunnable implements Runnable {

    final CouponEventHandler listener;

    FilterArrowRunnable(CouponEventHandler listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.activity.showFilterArrow();
    }
}
