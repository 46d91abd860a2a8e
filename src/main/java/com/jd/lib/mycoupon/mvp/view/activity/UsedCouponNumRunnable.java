/*
 * Runnable that makes the activity behind a CouponEventHandler show its used coupon count when it
 * runs.
 */
package com.jd.lib.mycoupon.mvp.view.activity;

final class UsedCouponNumRunnable implements Runnable {

    final CouponEventHandler listener;

    UsedCouponNumRunnable(CouponEventHandler listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.activity.showUsedCouponNum();
    }
}
