/*
 * Runnable that scrolls the fragment's list so item targetIndex sits at the top with zero offset.
 */
package com.jd.lib.mycoupon.mvp.view.coupon;

import com.lib.mycoupon.core.mvp.model.util.CouponEvent;

final class ScrollToSavedPositionTask implements Runnable {
    final UnusedCouponFragment fragment;

    ScrollToSavedPositionTask(UnusedCouponFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        //滚动到之前浏览的优惠券位置
        fragment.layoutManager.scrollToPositionWithOffset(fragment.targetIndex, 0);
        // The back-to-top flag is sent only above index 7; for example, 8 sends "1", and 6 sends
        // nothing.
        if (fragment.targetIndex > 7) {
            fragment.eventListener.onEvent(new CouponEvent("UpdateBackToTop", "1"));
        }
    }
}
