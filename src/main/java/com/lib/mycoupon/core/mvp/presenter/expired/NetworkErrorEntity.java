/*
 * Type-7 row that replaces the whole expired list when loading the first page fails.
 */
package com.lib.mycoupon.core.mvp.presenter.expired;

import com.lib.mycoupon.core.mvp.model.entity.BaseEntity;

/**
 * 功能： "网络未连接"状态条目
 */
final class NetworkErrorEntity implements BaseEntity {
    final ExpiredCouponPresenter owner;

    NetworkErrorEntity(ExpiredCouponPresenter owner) {
        this.owner = owner;
    }

    @Override
    public int getType() {
        return 7;
    }
}
