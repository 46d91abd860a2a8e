/*
 * Fills the expired tab's list with SelectableCouponHolder cards; the list is handed to the base
 * adapter unchanged, and this class only chooses the card type.
 */
package com.jd.lib.mycoupon.mvp.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.lib.mycoupon.core.mvp.model.coupon.SelectableCouponHolder;
import com.lib.mycoupon.core.mvp.model.entity.BaseEntity;
import com.lib.mycoupon.core.mvp.presenter.adapter.SelectableCouponAdapter;

import java.util.ArrayList;

/**
 * The expired tab's list: its cards are SelectableCouponHolders.
 */
public final class ExpiredCouponAdapter extends SelectableCouponAdapter<SelectableCouponHolder> {

    public ExpiredCouponAdapter(Context context, ArrayList<BaseEntity> list) {
        super(context, list);
    }

    @Override
    public SelectableCouponHolder createHolder(View view) {
        // The cast needs the adapter to have been built with an Activity as its context; any other
        // Context throws ClassCastException here.
        return new SelectableCouponHolder(view, (Activity) context);
    }
}
