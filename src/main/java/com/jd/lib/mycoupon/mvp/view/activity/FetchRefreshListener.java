/*
 * Handles a pull on the fetch list. It marks the activity as refreshing, then asks the presenter
 * to reload.
 */
package com.jd.lib.mycoupon.mvp.view.activity;

import android.support.v7.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class FetchRefreshListener implements PullToRefreshBase.OnRefreshListener<RecyclerView> {

    final CouponFetchActivity activity;

    FetchRefreshListener(CouponFetchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // The flag must be set before refresh, so that pullToRefreshComplete sees it when results
        // return and closes the header.
        activity.isRefresh = true;
        activity.getPresenter().refresh();
    }
}
