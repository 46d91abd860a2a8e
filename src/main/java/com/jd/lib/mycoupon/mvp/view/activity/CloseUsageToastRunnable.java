package com.jd.lib.mycoupon.mvp.view.activity;

import android.view.View;

/**
 * Posted 5 s after the one-time toast beside the usage tab's red dot shows: hides it.
 */
final class CloseUsageToastRunnable implements Runnable {

    final CouponActivity activity;

    CloseUsageToastRunnable(CouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.usageToast.setVisibility(View.GONE);
    }
}
