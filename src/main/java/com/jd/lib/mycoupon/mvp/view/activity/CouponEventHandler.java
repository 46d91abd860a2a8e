/*
 * Turns the coupon screen's count and filter events into work on the activity's UI: each of the
 * three known event types gets its own runnable, which is given this handler rather than the
 * activity.
 */
package com.jd.lib.mycoupon.mvp.view.activity;

import android.support.annotation.NonNull;

import com.lib.mycoupon.core.mvp.model.util.CouponEvent;
import com.lib.mycoupon.core.mvp.presenter.listener.CouponEventListener;

final class CouponEventHandler implements CouponEventListener {

    final CouponActivity activity;

    CouponEventHandler(CouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handle(@NonNull CouponEvent event) {
        // The UI change is posted to run later instead of being made inside handle. Unknown event
        // types are ignored.
        switch (event.getType()) {
            case "ShowUsedCouponNum":
                // The same event arriving twice posts two runnables; nothing here merges them.
                activity.post(new UsedCouponNumRunnable(this));
                break;
            case "ShowExpiredCouponNum":
                activity.post(new ExpiredCouponNumRunnable(this));
                break;
            case "ShowSearchCouponFilter":
                activity.post(new FilterArrowRunnable(this));
                break;
            default:
                break;
        }
    }
}
