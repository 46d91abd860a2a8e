/*
 * Row entity returning type 2, matching EmptyEntity, but held by an UnUsedCouponPresenter instead.
 */
package com.lib.mycoupon.core.mvp.presenter.expired;

import com.lib.mycoupon.core.mvp.model.entity.BaseEntity;

final class SelectEmptyEntity implements BaseEntity {
    final UnUsedCouponPresenter owner;

    SelectEmptyEntity(UnUsedCouponPresenter owner) {
        this.owner = owner;
    }

    @Override
    public int getType() {
        return 2;
    }
}
