/*
 * On every scroll, tells the fragment's data listener whether to show a back-to-top control. It
 * also tracks the furthest row the user has seen, which the fragment reports as an exposure count
 * when it stops or is hidden.
 */
package com.jd.lib.mycoupon.mvp.view.coupon;

import android.support.v7.widget.RecyclerView;

import com.lib.mycoupon.core.mvp.model.util.CouponEvent;

final class BackToTopScrollListener extends RecyclerView.OnScrollListener {

    final CouponFragment fragment;
    BackToTopScrollListener(CouponFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (fragment.dataListener != null) {
            int pos = fragment.layoutManager.findFirstVisibleItemPosition();
            // The control is shown once the first visible row is index 5 or later; indexes 0 to 4
            // send "0" to hide it.
            if (pos > 4) {
                fragment.dataListener.onEvent(new CouponEvent("UpdateBackToTop", "1"));
            } else {
                fragment.dataListener.onEvent(new CouponEvent("UpdateBackToTop", "0"));
            }
            // After the fragment is shown again, lastPosition is set to the current last visible
            // row instead of only ever growing.
            if(fragment.resumedFromHidden) {
                fragment.lastPosition = fragment.layoutManager.findLastVisibleItemPosition();
            } else if(fragment.layoutManager.findLastVisibleItemPosition() > fragment.lastPosition) {
                fragment.lastPosition = fragment.layoutManager.findLastVisibleItemPosition();
                // When the last adapter item is visible, one less is stored, e.g. with 21 items
                // and index 20 visible, 19 is kept.
                if(fragment.layoutManager.findLastVisibleItemPosition() == (fragment.layoutManager.getItemCount() - 1)) {
                    fragment.lastPosition--;
                }
            }
        }
    }

}
