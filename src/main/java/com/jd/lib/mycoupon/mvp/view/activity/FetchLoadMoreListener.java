/*
 * Passes the list's load-more trigger to the fetch screen's presenter. Each trigger asks for the
 * next page, and nothing is checked or flagged here.
 */
package com.jd.lib.mycoupon.mvp.view.activity;

import com.handmark.pulltorefresh.library.LoadMoreListener;

final class FetchLoadMoreListener implements LoadMoreListener {

    final CouponFetchActivity activity;

    FetchLoadMoreListener(CouponFetchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void loadMore() {
        activity.getPresenter().loadNextPage();
    }
}
