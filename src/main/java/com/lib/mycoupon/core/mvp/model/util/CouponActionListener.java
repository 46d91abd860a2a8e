package com.lib.mycoupon.core.mvp.model.util;

/**
 * Callback from a tab fragment or a dialog view to its host, one CouponEvent per action.
 */
public interface CouponActionListener {

    void onEvent(CouponEvent event);
}
