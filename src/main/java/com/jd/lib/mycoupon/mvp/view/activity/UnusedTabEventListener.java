/*
 * Routes events from the unused-coupon tab to CouponActivity's views and state. They cover the
 * count label, red dots, bottom layout, back-to-top, entry texts, the all-delete switch, and jumps
 * to real-name attestation and the coupon rule page. Types are matched exactly, and unknown ones
 * do nothing.
 */
package com.jd.lib.mycoupon.mvp.view.activity;

import android.text.TextUtils;
import android.view.View;

import com.jd.lib.mycoupon.mvp.navigator.CouponRouter;
import com.lib.mycoupon.core.mvp.model.util.CouponActionListener;
import com.lib.mycoupon.core.mvp.model.util.CouponEvent;
import com.lib.mycoupon.core.mvp.model.util.CouponTextUtils;

final class UnusedTabEventListener implements CouponActionListener {

    final CouponActivity activity;

    UnusedTabEventListener(CouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onEvent(CouponEvent event) {
        switch (event.getType()) {
            case "ShareSuccess":
                // A successful share turns the usage red dot on, the same as UpdateUsageRedDot
                // with "1".
                activity.showUsageRedDot(true);
                break;
            case "UpdateUnusedCouponNum": //更新可用优惠券个数
                activity.couponUseText.setText(event.getValue());
                break;
            case "UpdateUsageRedDot": //更新待使用的红点
                // Only the exact value "1" shows the dot. Any other value, including null, hides
                // it.
                if ("1".equals(event.getValue())) {
                    activity.showUsageRedDot(true);
                } else {
                    activity.showUsageRedDot(false);
                }
                break;
            case "jumpToAutonymAttestation": //跳转实名认证
                // Both jumps pass the coupon rule currently held in the activity's state.
                CouponRouter.jumpToAutonymAttestation(activity.getThisActivity(), activity.getState().getCouponRule());
                break;
            case "jumpToCouponRule": //跳转优惠券规则
                CouponRouter.jumpToCouponRule(activity.getThisActivity(), activity.getState().getCouponRule());
                break;
            case "ShowCenterBottom": //显示底部布局
                activity.showBottomLayout(true);
                break;
            case "CloseCenterBottom": //隐藏底部布局
                activity.showBottomLayout(false);
                break;
            case "ExitBatchMode": //退出批量删除模式
                activity.showBottomLayout(true);
                // Clears only the unused tab's flag, which the more menu sets when currentTab is
                // 0.
                activity.isBatchDeleteEdit = false;
                break;
            case "UpdateBackToTop": //返回顶部
                activity.updateBackToTop(event.getValue());
                break;
            case "GoCouponCenterText":
                if (!TextUtils.isEmpty(event.getValue())) {
                    // An empty value keeps the old label. Otherwise the text is truncated with a
                    // limit of 5.
                    activity.jumpToCouponCenterText.setText(CouponTextUtils.truncate(event.getValue(), 5));
                }
                break;
            case "GoCouponMarketText":
                // Both the text and the router are needed. If either is empty, the label and its
                // click handler stay as they were.
                if (!TextUtils.isEmpty(event.getValue()) && !TextUtils.isEmpty(event.getParam())) {
                    activity.jumpToCouponMarket.setText(CouponTextUtils.truncate(event.getValue(), 5));
                    String router = event.getParam();
                    String pageId = "";
                    // The page id comes from the extra only when it is a String, and otherwise
                    // stays empty.
                    if (event.getExtra() instanceof String) {
                        pageId = event.getExtra();
                    }
                    activity.jumpToCouponMarket.setOnClickListener(new CouponMarketTextClickListener(this, router, pageId));
                }
                break;
            case "GoCouponCenterImg":
                if (!TextUtils.isEmpty(event.getValue())) {
                    // Empty text hides the bubble. Any other text shows it, truncated with a limit
                    // of 7.
                    activity.jumpToCouponBubble.setVisibility(View.VISIBLE);
                    activity.jumpToCouponBubble.setText(CouponTextUtils.truncate(event.getValue(), 7));
                } else {
                    activity.jumpToCouponBubble.setVisibility(View.GONE);
                }
                break;
            case "allDeleteSwitch":
                // The value is stored as given, even when it is empty or null.
                activity.allDeleteSwitch = event.getValue();
                break;
            default:
                break;
        }
    }
}
