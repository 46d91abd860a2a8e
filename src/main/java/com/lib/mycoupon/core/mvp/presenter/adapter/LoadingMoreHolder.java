/*
 * Plain holder for BaseCouponAdapter's type-6 row, built around a JDLoadingMoreLayout; it only
 * keeps a reference to the adapter.
 */
package com.lib.mycoupon.core.mvp.presenter.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

final class LoadingMoreHolder extends RecyclerView.ViewHolder {
    final BaseCouponAdapter adapter;

    LoadingMoreHolder(BaseCouponAdapter baseCouponAdapter, View view) {
        super(view);
        this.adapter = baseCouponAdapter;
    }
}
