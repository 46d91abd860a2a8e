/*
 * Timer for an UnUsedCouponPresenter: each onTick subtracts 5000 from the countdownTime of every
 * coupon in the owner's countdownCoupons, adds those at or below zero to expiredCoupons, has the
 * UI refresh the coupons, then removes the expired ones from countdownCoupons. When
 * countdownCoupons is null or empty, it posts a CountdownRefreshTask that calls the owner's
 * cancelCountdown instead.
 */
package com.lib.mycoupon.core.mvp.presenter.expired;

import com.weltetia.jdsdk.utils.MyCountdownTimer;
import com.lib.mycoupon.core.mvp.model.entity.CouponEntity;

import java.util.ArrayList;

/**
 * 功能： 倒计时更新计时器
 */
final class CountdownRefreshTimer extends MyCountdownTimer {
    final UnUsedCouponPresenter owner;
    final ArrayList expiredCoupons;

    CountdownRefreshTimer(UnUsedCouponPresenter owner, ArrayList expiredCoupons) {
        super(Long.MAX_VALUE, 5000, 0);
        this.owner = owner;
        this.expiredCoupons = expiredCoupons;
    }

    @Override
    public void onFinish(int id) {

    }

    @Override
    public void onTick(long millisUntilFinished, int id) {
        if (owner.countdownCoupons != null && !owner.countdownCoupons.isEmpty()) {
            // 遍历计算
            for (CouponEntity entity : owner.countdownCoupons) {
                // A coupon at 12000 reads 7000, then 2000, then -3000 on the third tick, which is
                // when it is collected.
                entity.extInfo.countdownTime -= 5000;
                // 只有当倒计时小于等于0的时候才移除
                if (entity.extInfo.countdownTime <= 0) {
                    expiredCoupons.add(entity);
                }
            }
            owner.getUI().refreshVisibleItems(owner.countdownCoupons);
            // Coupons that reached zero are removed only after refreshVisibleItems, so the view
            // still gets them one last time.
            if (!expiredCoupons.isEmpty()) {
                for (CouponEntity entity : (ArrayList<CouponEntity>) expiredCoupons) {
                    owner.countdownCoupons.remove(entity);
                }
            }
        } else {
            owner.getUI().postRunnable(new CountdownRefreshTask(this));
        }
    }
}
