/*
 * Handles a pull-to-refresh gesture by flagging the fragment as refreshing and asking its
 * presenter to reload.
 */
package com.jd.lib.mycoupon.mvp.view.coupon;

import android.support.v7.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class CouponRefreshListener implements PullToRefreshBase.OnRefreshListener<RecyclerView> {


    final CouponFragment fragment;

    CouponRefreshListener(CouponFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // Set before the reload so that finishRefresh, called when data comes back, knows to stop
        // the spinner.
        fragment.refreshing = true;
        fragment.getPresenter().refresh();
    }
}
