/*
 * Handles pull-to-refresh on ExpiredCouponFragment: it marks the fragment as having a refresh
 * pending through a static helper, then asks its presenter to reset the list.
 */
package com.jd.lib.mycoupon.mvp.view.coupon;

import android.support.v7.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class UsageRefreshListener implements PullToRefreshBase.OnRefreshListener<RecyclerView> {

    final ExpiredCouponFragment fragment;
    UsageRefreshListener(ExpiredCouponFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // The mark is set before resetList, so it is already in place when the reload starts.
        ExpiredCouponFragment.markPendingRefresh(fragment);
        fragment.getPresenter().resetList();
    }
}
