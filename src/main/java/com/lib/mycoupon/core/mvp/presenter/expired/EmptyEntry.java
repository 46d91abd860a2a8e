package com.lib.mycoupon.core.mvp.presenter.expired;

import com.lib.mycoupon.core.mvp.model.entity.BaseEntity;

/**
 * Empty state entry -- shown when no used coupons exist.
 */
final class EmptyEntry implements BaseEntity {
    /**
     * Row of type 2 that marks an empty list.
     */
    final UsedCouponPresenter presenter;

    EmptyEntry(UsedCouponPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final int getType() {
        return 2;
    }
}
