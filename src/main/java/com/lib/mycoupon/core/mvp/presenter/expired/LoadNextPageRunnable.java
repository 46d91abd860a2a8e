/*
 * Posted after a successful single delete, it calls loadPatchCoupon on the presenter's interactor
 * with loadedCount + 1.
 */
package com.lib.mycoupon.core.mvp.presenter.expired;

/**
 * 功能： 删除优惠券后，补充列表数据
 */
final class LoadNextPageRunnable implements Runnable {
    final ExpiredCouponPresenter owner;

    LoadNextPageRunnable(ExpiredCouponPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.interactor.loadPatchCoupon(owner.loadedCount + 1);
    }
}
