package com.jd.lib.mycoupon.mvp.view.activity;

import android.view.View;

/**
 * The used (usage record) tab button: shows that tab.
 */
final class CouponUsedClickListener implements View.OnClickListener {

    final CouponActivity activity;

    CouponUsedClickListener(CouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.switchTab(2);
    }
}
