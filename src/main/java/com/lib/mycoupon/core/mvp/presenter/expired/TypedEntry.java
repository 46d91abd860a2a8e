package com.lib.mycoupon.core.mvp.presenter.expired;

import com.lib.mycoupon.core.mvp.model.entity.BaseEntity;

/**
 * Generic typed entry -- wraps a type constant for various
 * non-coupon items in the used coupon list.
 */
final class TypedEntry implements BaseEntity {
    /**
     * Row whose type is given by the caller. showReachEnd creates types 4 and 5 this way.
     */
    final UsedCouponPresenter presenter;
    final int type;

    TypedEntry(UsedCouponPresenter presenter, int type) {
        this.presenter = presenter;
        this.type = type;
    }

    @Override
    public final int getType() {
        return type;
    }
}
