/*
 * Scroll listener that drives the fragment's back-to-top flag and exposure tracking. On each
 * scroll it reads the first visible index, hides the info bar and resets the share cursor when the
 * user scrolls upward at the top, and then updates the recorded last visible position.
 */
package com.jd.lib.mycoupon.mvp.view.coupon;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lib.mycoupon.core.mvp.model.util.CouponEvent;

final class ExpiredScrollListener extends RecyclerView.OnScrollListener {
    final UnusedCouponFragment fragment;

    ExpiredScrollListener(UnusedCouponFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Without an event listener nothing runs, including the update of the last visible
        // position.
        if (fragment.eventListener != null) {
            int firstPosition = fragment.layoutManager.findFirstVisibleItemPosition();
            // Only an upward scroll (dy < 0) with item 0 visible resets the share cursor.
            if (firstPosition == 0 && dy < 0) {
                fragment.getPresenter().resetShareCursor();
                fragment.informBar.setVisibility(View.GONE);
            }
            // The flag turns to "1" once the first visible index passes 4; for example, index 5
            // sends "1", and index 4 sends "0".
            if (firstPosition > 4) {
                fragment.eventListener.onEvent(new CouponEvent("UpdateBackToTop", "1"));
            } else {
                fragment.eventListener.onEvent(new CouponEvent("UpdateBackToTop", "0"));
            }
            //可见位置更新
            fragment.updateLastVisiblePosition();
        }
    }
}
