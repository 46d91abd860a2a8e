/*
 * Type-6 footer kept last in the expired list. Pages insert above it, and updateFooter replaces
 * it.
 */
package com.lib.mycoupon.core.mvp.presenter.expired;

import com.lib.mycoupon.core.mvp.model.entity.BaseEntity;

/**
 * 功能： "正在加载"提示条目，位于列表最后
 */
final class LoadMoreEntity implements BaseEntity {
    final ExpiredCouponPresenter owner;

    LoadMoreEntity(ExpiredCouponPresenter owner) {
        this.owner = owner;
    }

    @Override
    public int getType() {
        return 6;
    }
}
