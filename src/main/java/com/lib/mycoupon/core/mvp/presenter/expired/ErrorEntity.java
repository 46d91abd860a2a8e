/*
 * Row item for view type 7, which the presenter puts alone in its list when the first page fails
 * to load.
 */
package com.lib.mycoupon.core.mvp.presenter.expired;

import com.lib.mycoupon.core.mvp.model.entity.BaseEntity;

final class ErrorEntity implements BaseEntity {

    final FetchCouponPresenter presenter;

    ErrorEntity(FetchCouponPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final int getType() {
        return 7;
    }

}
