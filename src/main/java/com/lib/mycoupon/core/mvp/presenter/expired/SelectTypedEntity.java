/*
 * Row entity whose getType returns the type it was built with; the UnUsedCouponPresenter
 * counterpart of TypedEntity.
 */
package com.lib.mycoupon.core.mvp.presenter.expired;

import com.lib.mycoupon.core.mvp.model.entity.BaseEntity;

final class SelectTypedEntity implements BaseEntity {
    final UnUsedCouponPresenter owner;
    final int type;

    SelectTypedEntity(UnUsedCouponPresenter owner, int type) {
        this.owner = owner;
        this.type = type;
    }

    @Override
    public int getType() {
        return type;
    }
}
