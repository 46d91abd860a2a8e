/*
 * Runnable that, when run, calls reloadFirstPage on the UnUsedCouponPresenter it holds.
 */
package com.lib.mycoupon.core.mvp.presenter.expired;

final class ReloadTask implements Runnable {
    final UnUsedCouponPresenter owner;

    ReloadTask(UnUsedCouponPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.reloadFirstPage();
    }
}
