/*
 * Removes the element at index 1 of the owner's items list, then calls onItemChanged(1, 1) on its
 * UI.
 */
package com.lib.mycoupon.core.mvp.presenter.expired;


/**
 * 功能： 移除列表第二个条目并通知界面
 */
final class RemoveSecondTask implements Runnable {
    final UnUsedCouponPresenter owner;

    RemoveSecondTask(UnUsedCouponPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.items.remove(1);
        owner.getUI().onItemChanged(1, 1);
    }
}
