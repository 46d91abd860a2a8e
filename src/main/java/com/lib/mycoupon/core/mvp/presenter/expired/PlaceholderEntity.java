/*
 * List row with no data whose view type is fixed at construction; the presenter uses type 2 for
 * the empty page and type 6 for the footer.
 */
package com.lib.mycoupon.core.mvp.presenter.expired;

import com.lib.mycoupon.core.mvp.model.entity.BaseEntity;

final class PlaceholderEntity implements BaseEntity {

    final int type;
    final FetchCouponPresenter presenter;

    PlaceholderEntity(FetchCouponPresenter presenter, int type) {
        this.presenter = presenter;
        this.type = type;
    }

    @Override
    public final int getType() {
        return type;
    }

}
