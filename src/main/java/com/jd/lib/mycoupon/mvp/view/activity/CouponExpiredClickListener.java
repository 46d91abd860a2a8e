/*
 * Listener for the expired tab button, which calls switchTab with index 1; the unused tab uses 0
 * and the used tab uses 2.
 */
package com.jd.lib.mycoupon.mvp.view.activity;

import android.view.View;

/**
 * The expired tab button: shows that tab.
 */
final class CouponExpiredClickListener implements View.OnClickListener {

    final CouponActivity activity;

    CouponExpiredClickListener(CouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.switchTab(1);
    }
}
