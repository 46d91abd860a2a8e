/*
 * Handles events from the used-coupon tab. They set the used count label, a red dot or
 * back-to-top, or leave batch delete. Types are matched exactly, and unknown ones are ignored.
 */
package com.jd.lib.mycoupon.mvp.view.activity;

import com.lib.mycoupon.core.mvp.model.util.CouponActionListener;
import com.lib.mycoupon.core.mvp.model.util.CouponEvent;

final class UsedTabEventListener implements CouponActionListener {

    final CouponActivity activity;

    UsedTabEventListener(CouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onEvent(CouponEvent event) {
        switch (event.getType()) {
            case "UpdateUsedCouponNum": //更新已使用优惠券个数
                activity.couponHasUsedText.setText(event.getValue());
                break;
            case "UpdateUsageRedDot":
                // On this tab the event drives showUnuseRedDot rather than showUsageRedDot. "1"
                // shows the dot, and any other value, including null, hides it.
                if ("1".equals(event.getValue())) {
                    activity.showUnuseRedDot(true);
                } else {
                    activity.showUnuseRedDot(false);
                }
                break;
            case "UpdateBackToTop": //返回顶部
                activity.updateBackToTop(event.getValue());
                break;
            case "ExitBatchMode": //退出批量删除模式
                activity.showBottomLayout(true);
                // Clears only the used tab's flag, which the more menu sets when currentTab is 2.
                activity.isUsedBatchDeleteEdit = false;
                break;
            default:
                break;
        }
    }
}
