/*
 * Passes the pull-to-refresh list's load-more callback to ExpiredCouponFragment's presenter, which
 * loads the next page on every call with no check made here.
 */
package com.jd.lib.mycoupon.mvp.view.coupon;

import com.handmark.pulltorefresh.library.LoadMoreListener;
import com.lib.mycoupon.core.mvp.presenter.expired.ExpiredCouponPresenter;

final class LoadMoreCouponListener implements LoadMoreListener {
    final ExpiredCouponFragment fragment;

    LoadMoreCouponListener(ExpiredCouponFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void loadMore() {
        fragment.getPresenter().loadNextPage();
    }
}
