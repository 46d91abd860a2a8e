package com.lib.mycoupon.core.mvp.presenter.expired;

import com.lib.mycoupon.core.mvp.model.entity.BaseEntity;

/**
 * List entry of type 6, appended after the loaded coupons.
 */
final class CouponCenterEntry implements BaseEntity {
    /**
     * Row of type 6. showReachEnd looks for this type on the last row.
     */
    final UsedCouponPresenter presenter;

    CouponCenterEntry(UsedCouponPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final int getType() {
        return 6;
    }
}
