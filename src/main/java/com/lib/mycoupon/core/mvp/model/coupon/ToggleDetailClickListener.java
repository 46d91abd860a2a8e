package com.lib.mycoupon.core.mvp.model.coupon;

import android.view.View;

/**
 * Opens or closes a card's usage details, from its status row or its condition arrow.
 */
final class ToggleDetailClickListener implements View.OnClickListener {

    final CouponViewHolder holder;

    ToggleDetailClickListener(CouponViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        holder.toggleDetail();
    }
}
