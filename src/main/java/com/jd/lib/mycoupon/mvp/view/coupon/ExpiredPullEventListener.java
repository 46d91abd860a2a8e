/*
 * Pull listener that hides the fragment's informBar as soon as a pull reaches the PULL_TO_REFRESH
 * state; every other state, and the direction argument, is ignored.
 */
package com.jd.lib.mycoupon.mvp.view.coupon;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class ExpiredPullEventListener implements PullToRefreshBase.OnPullEventListener<RecyclerView> {
    final UnusedCouponFragment fragment;

    ExpiredPullEventListener(UnusedCouponFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPullEvent(PullToRefreshBase<RecyclerView> refreshView, PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
        if (state == PullToRefreshBase.State.PULL_TO_REFRESH) {
            fragment.informBar.setVisibility(View.GONE);
        }
    }
}
