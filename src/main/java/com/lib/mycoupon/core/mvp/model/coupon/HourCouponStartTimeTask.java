package com.lib.mycoupon.core.mvp.model.coupon;

import com.lib.mycoupon.core.R;
import com.lib.mycoupon.core.mvp.model.entity.CouponEntity;

/**
 * Posted by bind: shows an hour coupon's days and minutes in place of its time limit.
 */
final class HourCouponStartTimeTask implements Runnable {

    final CouponViewHolder holder;
    final CouponEntity coupon;

    HourCouponStartTimeTask(CouponViewHolder holder, CouponEntity coupon) {
        this.holder = holder;
        this.coupon = coupon;
    }

    @Override
    public final void run() {
        // Same placeholder order as CouponView.bindHourTime: startDay, endDay, startMinute, endMinute.
        holder.hourStartTime.setText(String.format(holder.context.getString(R.string.hour_string),
                coupon.startDay, coupon.endDay, coupon.startMinute, coupon.endMinute));
    }
}
