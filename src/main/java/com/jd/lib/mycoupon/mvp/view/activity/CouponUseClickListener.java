/*
 * Listener for the unused tab button, which calls switchTab with index 0; the expired tab uses 1
 * and the used tab uses 2.
 */
package com.jd.lib.mycoupon.mvp.view.activity;

import android.view.View;

/**
 * The unused tab button: shows that tab.
 */
final class CouponUseClickListener implements View.OnClickListener {

    final CouponActivity activity;

    CouponUseClickListener(CouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.switchTab(0);
    }
}
