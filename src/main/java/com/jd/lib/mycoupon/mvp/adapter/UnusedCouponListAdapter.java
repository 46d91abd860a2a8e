/*
 * Fills the unused tab's list with MarketCouponHolder cards; the list is handed to the base
 * adapter, and this class only chooses the card type.
 */
package com.jd.lib.mycoupon.mvp.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.lib.mycoupon.core.mvp.model.coupon.MarketCouponHolder;
import com.lib.mycoupon.core.mvp.model.entity.BaseEntity;
import com.lib.mycoupon.core.mvp.presenter.adapter.MarketCouponAdapter;

import java.util.ArrayList;

/**
 * The unused tab's list: its cards are MarketCouponHolders.
 */
public final class UnusedCouponListAdapter extends MarketCouponAdapter<MarketCouponHolder> {

    public UnusedCouponListAdapter(Context context, ArrayList<BaseEntity> list) {
        super(context, list);
    }

    @Override
    public MarketCouponHolder createHolder(View view) {
        // The cast needs the adapter to have been built with an Activity as its context; any other
        // Context throws ClassCastException here.
        return new MarketCouponHolder(view, (Activity) context);
    }
}
