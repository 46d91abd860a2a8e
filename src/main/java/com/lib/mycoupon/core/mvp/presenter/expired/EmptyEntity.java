/*
 * Type-2 row that ExpiredCouponPresenter shows in place of coupons when the list has none left.
 */
package com.lib.mycoupon.core.mvp.presenter.expired;

import com.lib.mycoupon.core.mvp.model.entity.BaseEntity;

/**
 * 功能： 空列表状态条目
 */
final class EmptyEntity implements BaseEntity {
    final ExpiredCouponPresenter owner;

    EmptyEntity(ExpiredCouponPresenter owner) {
        this.owner = owner;
    }

    @Override
    public int getType() {
        return 2;
    }
}
