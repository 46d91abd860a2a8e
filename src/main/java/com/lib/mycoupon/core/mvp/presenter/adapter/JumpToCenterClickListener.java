/*
 * Posts a JumpToCouponCenter EventBus event on every click, whatever the view; BaseCouponAdapter
 * attaches one shared instance to each type-3 footer.
 */
package com.lib.mycoupon.core.mvp.presenter.adapter;

import android.view.View;

import com.lib.mycoupon.core.mvp.model.util.CouponEvent;

import de.greenrobot.event.EventBus;

final class JumpToCenterClickListener implements View.OnClickListener {
    final BaseCouponAdapter adapter;

    JumpToCenterClickListener(BaseCouponAdapter baseCouponAdapter) {
        this.adapter = baseCouponAdapter;
    }

    @Override
    public final void onClick(View view) {
        EventBus.getDefault().post(new CouponEvent("JumpToCouponCenter"));
    }
}
