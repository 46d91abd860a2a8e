/*
 * Holds a FetchCouponView row for FetchCouponAdapter and keeps a reference to it; all binding
 * happens in the adapter.
 */
package com.lib.mycoupon.core.mvp.presenter.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

final class FetchCouponHolder extends RecyclerView.ViewHolder {
    final FetchCouponAdapter adapter;

    FetchCouponHolder(FetchCouponAdapter fetchCouponAdapter, View view) {
        super(view);
        this.adapter = fetchCouponAdapter;
    }
}
