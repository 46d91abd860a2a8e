package com.jd.lib.mycoupon.mvp.view.activity;

import android.view.View;

/**
 * The title's more button, which carries the message red dot: opens the more menu.
 */
final class RedPointClickListener implements View.OnClickListener {

    final CouponActivity activity;

    RedPointClickListener(CouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.showMorePopupWindow();
    }
}
