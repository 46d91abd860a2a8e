package com.lib.mycoupon.core.mvp.presenter.expired;

import com.lib.mycoupon.core.mvp.model.entity.BaseEntity;

/**
 * Network error entry -- shown when loading used coupons fails.
 */
final class NetworkErrorEntry implements BaseEntity {
    /**
     * Row of type 7. A new instance is created for each first-page failure.
     */
    final UsedCouponPresenter presenter;

    NetworkErrorEntry(UsedCouponPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final int getType() {
        return 7;
    }
}
