/*
 * Load-more handler for the fragment's list. When a saved targetIndex is nonzero, it first adds a
 * loading item and resets targetIndex to 0, then always asks the presenter for the next page.
 */
package com.jd.lib.mycoupon.mvp.view.coupon;

import com.handmark.pulltorefresh.library.LoadMoreListener;

final class ExpiredLoadMoreListener implements LoadMoreListener {
    final UnusedCouponFragment fragment;

    ExpiredLoadMoreListener(UnusedCouponFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void loadMore() {
        if (fragment.targetIndex != 0) {
            fragment.getPresenter().addLoadingItem();
            fragment.targetIndex = 0;
        }
        fragment.getPresenter().loadNextPage();
    }
}
