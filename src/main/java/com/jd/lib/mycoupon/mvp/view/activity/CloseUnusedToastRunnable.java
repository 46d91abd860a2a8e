package com.jd.lib.mycoupon.mvp.view.activity;

import android.view.View;

/**
 * Posted 5 s after the one-time toast beside the unused tab's red dot shows: hides it.
 */
final class CloseUnusedToastRunnable implements Runnable {

    final CouponActivity activity;

    CloseUnusedToastRunnable(CouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.cancelUsageToast.setVisibility(View.GONE);
    }
}
