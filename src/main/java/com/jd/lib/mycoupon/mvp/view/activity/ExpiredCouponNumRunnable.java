/*
 * Runnable that makes the activity behind a CouponEventHandler show its expired coupon count when
 * it runs.
 */
package com.jd.lib.mycoupon.mvp.view.activity;

final class ExpiredCouponNumRunnable implements Runnable {

    final CouponEventHandler listener;

    ExpiredCouponNumRunnable(CouponEventHandler listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.activity.showExpiredCouponNum();
    }
}
