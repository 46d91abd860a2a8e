/*
 * Runnable that hides UnusedCouponFragment's informBar: it starts fadeAnimation on the bar and
 * sets the bar GONE right away, not after the animation ends.
 */
package com.jd.lib.mycoupon.mvp.view.coupon;

import android.view.View;

final class HideAnimationRunnable implements Runnable {
    final UnusedCouponFragment fragment;

     HideAnimationRunnable(UnusedCouponFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.informBar.startAnimation(fragment.fadeAnimation);
        fragment.informBar.setVisibility(View.GONE);
    }
}
