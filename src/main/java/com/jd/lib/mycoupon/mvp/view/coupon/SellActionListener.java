/*
 * Routes UnusedCouponFragment's sell-dialog events by type string. Close dismisses the dialog, the
 * rule click asks eventListener to open the coupon rule page and reports it, and the sell click
 * starts selling the current coupon through the presenter. Unknown types fall to the empty default
 * and change nothing.
 */
package com.jd.lib.mycoupon.mvp.view.coupon;

import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.lib.mycoupon.core.mvp.model.util.CouponActionListener;
import com.lib.mycoupon.core.mvp.model.util.CouponEvent;

/**
 * Handles actions from the sell dialog, which is closed through the fragment's sellDialog field.
 */
final class SellActionListener implements CouponActionListener {
    final UnusedCouponFragment fragment;

   SellActionListener(UnusedCouponFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onEvent(CouponEvent couponEvent) {
        // A switch on a String throws NullPointerException when getType() returns null, so every
        // event must carry a type.
        switch (couponEvent.getType()) {
            case "ClickSellClose":
                fragment.sellDialog.dismiss();
                break;
            case "ClickSellRule":
                //兑换规则
                if (fragment.eventListener != null) {
                    // Navigation is left to the listener; without one, only the report is sent and
                    // the dialog stays open.
                    fragment.eventListener.onEvent(new CouponEvent("jumpToCouponRule"));
                }
                JDMtaUtils.onClickWithPageId(fragment.getActivity(), "Coupons_ChangeForJDBeanRule",
                        fragment.getActivity().getClass().getName(), "Coupons_Main");
                break;
            // startSellCurrent is called before the dialog is dismissed and the transfer click is
            // reported.
            case "ClickSell":
                //确认转让
                fragment.getPresenter().startSellCurrent();
                fragment.sellDialog.dismiss();
                JDMtaUtils.onClickWithPageId(fragment.getActivity(), "Coupons_ConfirmTransfer",
                        fragment.getActivity().getClass().getName(), "Coupons_Main");
                break;
                default:
        }
    }
}
