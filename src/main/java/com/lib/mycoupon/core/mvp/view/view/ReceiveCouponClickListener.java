/*
 * Forwards a tap on a ReceiveCouponView to that view's listener as a ClickReceiveCoupon
 * CouponEvent.
 */
package com.lib.mycoupon.core.mvp.view.view;

import android.view.View;

import com.lib.mycoupon.core.mvp.model.util.CouponEvent;

final class ReceiveCouponClickListener implements View.OnClickListener {

    final ReceiveCouponView receiveView;

    ReceiveCouponClickListener(ReceiveCouponView receiveView) {
        this.receiveView = receiveView;
    }

    @Override
    public final void onClick(View v) {
        // The listener is read at click time, so it can be set after attachment; while it is null
        // the tap is dropped.
        if(null != receiveView.listener) {
            receiveView.listener.onEvent(new CouponEvent("ClickReceiveCoupon"));
        }
    }
}
