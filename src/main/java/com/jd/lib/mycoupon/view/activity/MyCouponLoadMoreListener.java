/*
 * Forwards each load-more request from the pull-to-refresh list to the fetch-list activity's
 * loadMoreData and keeps no state of its own.
 */
package com.jd.lib.mycoupon.view.activity;

import com.handmark.pulltorefresh.library.LoadMoreListener;

final class MyCouponLoadMoreListener implements LoadMoreListener {

    final MyCouponFetchListActivity activity;

    MyCouponLoadMoreListener(MyCouponFetchListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void loadMore() {
        activity.loadMoreData();
    }
}
