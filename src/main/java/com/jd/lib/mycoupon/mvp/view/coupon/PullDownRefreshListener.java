package com.jd.lib.mycoupon.mvp.view.coupon;

import android.support.v7.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.jd.lib.mycoupon.mvp.view.activity.CouponActivity;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class PullDownRefreshListener implements PullToRefreshBase.OnRefreshListener<RecyclerView> {
    final UnusedCouponFragment fragment;

    PullDownRefreshListener(UnusedCouponFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // The refresh is marked pending, so the reply completes the spinner, and couponsId is
        // cleared before the first page is reloaded.
        fragment.pendingRefresh = true;
        fragment.couponsId = "";//刷新时设置couponsId为空
        JDMtaUtils.onClickWithPageId(fragment.getContext(), "Coupon_PulldownRefresh", CouponActivity.class.getName(), "Coupons_Main");
        fragment.getPresenter().reloadFirstPage();
    }
}
