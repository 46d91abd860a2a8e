/*
 * Row returning the type fixed at construction. ExpiredCouponPresenter builds it with 4 or 5 as
 * the final footer.
 */
package com.lib.mycoupon.core.mvp.presenter.expired;

import com.lib.mycoupon.core.mvp.model.entity.BaseEntity;

final class TypedEntity implements BaseEntity {
    final ExpiredCouponPresenter owner;
    final int type;

    TypedEntity(ExpiredCouponPresenter owner, int type) {
        this.owner = owner;
        this.type = type;
    }

    @Override
    public int getType() {
        return type;
    }
}
