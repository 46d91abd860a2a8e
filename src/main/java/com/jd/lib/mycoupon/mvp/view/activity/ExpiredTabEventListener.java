/*
 * Handles events from the expired-coupon tab. They set the expired count label, update
 * back-to-top, or leave batch delete. Types are matched exactly, and unknown ones are ignored.
 */
package com.jd.lib.mycoupon.mvp.view.activity;

import com.lib.mycoupon.core.mvp.model.util.CouponActionListener;
import com.lib.mycoupon.core.mvp.model.util.CouponEvent;

final class ExpiredTabEventListener implements CouponActionListener {

    final CouponActivity activity;

    ExpiredTabEventListener(CouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onEvent(CouponEvent event) {
        switch (event.getType()) {
            case "UpdateExpiredCouponNum": //更新已过期优惠券个数
                activity.couponHasExpiredText.setText(event.getValue());
                break;
            case "UpdateBackToTop": //返回顶部
                activity.updateBackToTop(event.getValue());
                break;
            case "ExitBatchMode": //退出批量删除模式
                activity.showBottomLayout(true);
                // Only the expired tab's flag is cleared. The more menu sets it when currentTab is
                // 1, and the flags of the other tabs stay as they are.
                activity.isExBatchDeleteEdit = false;
                break;
            default:
                break;
        }
    }
}
