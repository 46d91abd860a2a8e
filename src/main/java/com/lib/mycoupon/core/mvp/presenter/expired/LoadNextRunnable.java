package com.lib.mycoupon.core.mvp.presenter.expired;

/**
 * Delayed runnable posted after a deletion to fetch a coupon
 * that fills the freed place in the list.
 */
final class LoadNextRunnable implements Runnable {
    /**
     * Requests the coupon at position loadedCount + 1, read when run. Example: 10 loaded, one
     * deleted leaves 9 and requests position 10.
     */
    final UsedCouponPresenter presenter;

    LoadNextRunnable(UsedCouponPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        presenter.couponModel.checkUsedCoupons(presenter.loadedCount + 1);
    }
}
