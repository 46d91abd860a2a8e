/*
 * Fills the used tab's list with UsedCouponHolder cards; the list itself goes to the base adapter,
 * and this class only chooses the card type.
 */
package com.jd.lib.mycoupon.mvp.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.lib.mycoupon.core.mvp.model.coupon.UsedCouponHolder;
import com.lib.mycoupon.core.mvp.model.entity.BaseEntity;
import com.lib.mycoupon.core.mvp.presenter.adapter.UsedCouponAdapter;

import java.util.ArrayList;

/**
 * The used tab (usage record)'s list: its cards are UsedCouponHolders.
 */
public final class CouponAdapter extends UsedCouponAdapter<UsedCouponHolder> {

    public CouponAdapter(Context context, ArrayList<BaseEntity> list) {
        super(context, list);
    }

    @Override
    public UsedCouponHolder createHolder(View view) {
        // The cast needs the adapter to have been built with an Activity as its context; any other
        // Context throws ClassCastException here.
        return new UsedCouponHolder(view, (Activity) context);
    }
}
