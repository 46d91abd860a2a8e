/*
 * Callback contract that receives one non-null CouponEvent per call to handle.
 */
package com.lib.mycoupon.core.mvp.presenter.listener;

import android.support.annotation.NonNull;

import com.lib.mycoupon.core.mvp.model.util.CouponEvent;

public interface CouponEventListener {

    void handle(@NonNull CouponEvent state);

}
