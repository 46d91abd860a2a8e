/*
 * Back arrow handler for the fetch screen that simply finishes CouponFetchActivity, with no other
 * cleanup.
 */
package com.jd.lib.mycoupon.mvp.view.activity;

import android.view.View;

final class FetchBackClickListener implements View.OnClickListener {

    final CouponFetchActivity activity;

    FetchBackClickListener(CouponFetchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
