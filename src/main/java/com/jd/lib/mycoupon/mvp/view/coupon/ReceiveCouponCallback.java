/*
 * Listens to events from UnusedCouponFragment's convertible-coupon dialog and acts only on
 * ClickReceiveCoupon. It reports the click, asks the presenter to convert the entity captured at
 * construction, and closes the dialog.
 */
package com.jd.lib.mycoupon.mvp.view.coupon;

import com.weltetia.common.ui.JDDialog;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.lib.mycoupon.core.mvp.model.entity.ConvertibleCouponEntity;
import com.lib.mycoupon.core.mvp.model.util.CouponActionListener;
import com.lib.mycoupon.core.mvp.model.util.CouponEvent;

final class ReceiveCouponCallback implements CouponActionListener {
    final UnusedCouponFragment fragment;
    final ConvertibleCouponEntity entity;
    final JDDialog dialog;

    ReceiveCouponCallback(UnusedCouponFragment fragment, ConvertibleCouponEntity entity, JDDialog dialog) {
        this.fragment = fragment;
        this.entity = entity;
        this.dialog = dialog;
    }

    @Override
    public final void onEvent(CouponEvent couponEvent) {
        // Any other event type is ignored and the dialog stays open; with the literal placed
        // first, a null type just fails the match instead of throwing.
        if ("ClickReceiveCoupon".equals(couponEvent.getType())) {
            //领取资产按钮
            JDMtaUtils.onClickWithPageId(fragment.getContext(), "Coupons_DeleteCouponsRealize",
                    fragment.getActivity().getClass().getName(), "Coupons_Main");
            fragment.getPresenter().convertCoupon(entity);
            dialog.dismiss();
        }
    }
}
