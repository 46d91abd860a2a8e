/*
 * Routes UnusedCouponFragment's share-dialog events by type. Close dismisses the dialog, the rule
 * click asks eventListener to open the coupon rule page and reports it, and the two sharing clicks
 * send the current coupon through the presenter. Each sharing click closes the dialog whether or
 * not WeixinUtil.check() passes, but only a passing check sends and reports. Types not listed
 * match no case and are ignored.
 */
package com.jd.lib.mycoupon.mvp.view.coupon;

import com.jd.lib.mycoupon.mvp.view.activity.CouponActivity;
import com.weltetia.common.utils.WeixinUtil;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.lib.mycoupon.core.mvp.model.util.CouponActionListener;
import com.lib.mycoupon.core.mvp.model.util.CouponEvent;

/**
 * Handles actions from the share dialog. doShare picks the page parameter of the share reports:
 * "1" when true, "0" when false.
 */
final class ShareEventListener implements CouponActionListener {
    final UnusedCouponFragment fragment;
    final boolean doShare;

    ShareEventListener(UnusedCouponFragment fragment, boolean doShare) {
        this.fragment = fragment;
        this.doShare = doShare;
    }

    @Override
    public final void onEvent(CouponEvent couponEvent) {
        // A null type string makes this switch throw NullPointerException.
        switch (couponEvent.getType()) {
            case "ClickShareClose":
                //关闭按钮
                fragment.shareDialog.dismiss();
                break;
            case "ClickShareRule":
                //使用规则
                if (fragment.eventListener != null) {
                    fragment.eventListener.onEvent(new CouponEvent("jumpToCouponRule"));
                }
                JDMtaUtils.onClickWithPageId(fragment.getActivity(), "Coupons_SendCouponRule",
                        fragment.getActivity().getClass().getName(), "Coupons_Main");
                break;
            case "ClickWeChat":
                //分享微信好友
                if (WeixinUtil.check()) {
                    // The friend case passes "0" to sendShareCoupon and the moments case passes
                    // "1".
                    fragment.getPresenter().sendShareCoupon("0");
                    JDMtaUtils.onClickWithPageId(fragment.getContext(), "Coupons_SendtoWechatFriend",
                            CouponActivity.class.getName(), doShare ? "1" : "0", "Coupons_Main");
                }
                // Dismissal sits outside the check, so a failed check still closes the dialog with
                // nothing sent.
                fragment.shareDialog.dismiss();
                break;
            case "ClickWechatCircle":
                //分享朋友圈
                if (WeixinUtil.check()) {
                    fragment.getPresenter().sendShareCoupon("1");
                    JDMtaUtils.onClickWithPageId(fragment.getContext(), "Coupons_SendtoMoment",
                            CouponActivity.class.getName(), doShare ? "1" : "0", "Coupons_Main");
                }
                fragment.shareDialog.dismiss();
                break;
        }
    }
}
