/*
 * Forwards the list's load-more callback straight to the presenter's loadMore and keeps no state
 * of its own.
 */
package com.jd.lib.mycoupon.mvp.view.coupon;

import com.handmark.pulltorefresh.library.LoadMoreListener;

final class CouponLoadMoreListener implements LoadMoreListener {

    final CouponFragment fragment;

    CouponLoadMoreListener(CouponFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void loadMore() {
        fragment.getPresenter().loadMore();
    }
}
