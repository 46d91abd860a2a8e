/*
 * Row entity returning type 6, matching LoadMoreEntity, but holding an UnUsedCouponPresenter as
 * its owner.
 */
package com.lib.mycoupon.core.mvp.presenter.expired;

import com.lib.mycoupon.core.mvp.model.entity.BaseEntity;

final class SelectLoadMoreEntity implements BaseEntity {

    final UnUsedCouponPresenter owner;

    SelectLoadMoreEntity(UnUsedCouponPresenter owner) {
        this.owner = owner;
    }

    @Override
    public int getType() {
        return 6;
    }
}
