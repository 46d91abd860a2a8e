/*
 * Maps taps on the sell dialog's close, confirm and rule views to ClickSellClose, ClickSell and
 * ClickSellRule CouponEvents sent to SellCouponDialogView's listener.
 */
package com.lib.mycoupon.core.mvp.view.view;

import android.view.View;

import com.lib.mycoupon.core.R;
import com.lib.mycoupon.core.mvp.model.util.CouponEvent;

final class SellCouponClickListener implements View.OnClickListener {

    final SellCouponDialogView sellView;

    SellCouponClickListener(SellCouponDialogView sellView) {
        this.sellView = sellView;
    }

    @Override
    public final void onClick(View view) {
        // Nothing is sent while the listener is unset, and taps from views with any other id are
        // ignored.
        if(null != sellView.listener) {
            if(view.getId() == R.id.sellClose) {
                sellView.listener.onEvent(new CouponEvent("ClickSellClose"));
            } else if(view.getId() == R.id.affirmSell) {
                sellView.listener.onEvent(new CouponEvent("ClickSell"));
            } else if(view.getId() == R.id.sellRule) {
                sellView.listener.onEvent(new CouponEvent("ClickSellRule"));
            }
        }
    }
}
