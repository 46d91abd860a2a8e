/*
 * Plain holder for BaseCouponAdapter's type-3 footer row; the adapter attaches the click listener,
 * and the holder only keeps the adapter.
 */
package com.lib.mycoupon.core.mvp.presenter.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

final class GoCenterHolder extends RecyclerView.ViewHolder {
    final BaseCouponAdapter adapter;

    GoCenterHolder(BaseCouponAdapter baseCouponAdapter, View view) {
        super(view);
        this.adapter = baseCouponAdapter;
    }
}
