/*
 * Row entity returning type 7, matching NetworkErrorEntity, but holding an UnUsedCouponPresenter
 * as its owner.
 */
package com.lib.mycoupon.core.mvp.presenter.expired;

import com.lib.mycoupon.core.mvp.model.entity.BaseEntity;

final class SelectNetworkErrorEntity implements BaseEntity {

    final UnUsedCouponPresenter owner;

    SelectNetworkErrorEntity(UnUsedCouponPresenter owner) {
        this.owner = owner;
    }

    @Override
    public int getType() {
        return 7;
    }
}
