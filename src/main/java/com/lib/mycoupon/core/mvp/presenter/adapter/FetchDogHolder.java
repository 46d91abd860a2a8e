/*
 * Plain holder for FetchCouponAdapter's type-5 row, inflated from new_bottom_no_coupon_dog; it
 * binds nothing and only keeps the adapter.
 */
package com.lib.mycoupon.core.mvp.presenter.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

final class FetchDogHolder extends RecyclerView.ViewHolder {
    final FetchCouponAdapter adapter;

    FetchDogHolder(FetchCouponAdapter fetchCouponAdapter, View view) {
        super(view);
        this.adapter = fetchCouponAdapter;
    }
}
