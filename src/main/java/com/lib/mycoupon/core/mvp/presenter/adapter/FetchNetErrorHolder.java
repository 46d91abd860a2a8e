/*
 * Plain holder for FetchCouponAdapter's type-7 NetErrorView row, whose height the adapter sets; it
 * only keeps a reference to the adapter.
 */
package com.lib.mycoupon.core.mvp.presenter.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

final class FetchNetErrorHolder extends RecyclerView.ViewHolder {
    final FetchCouponAdapter adapter;

    FetchNetErrorHolder(FetchCouponAdapter fetchCouponAdapter, View view) {
        super(view);
        this.adapter = fetchCouponAdapter;
    }
}
