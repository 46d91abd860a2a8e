/*
 * Removes the first element of the owner's items list, then calls onItemChanged(1, 0) on the
 * owner's UI.
 */
package com.lib.mycoupon.core.mvp.presenter.expired;


/**
 * 功能： 移除列表第一个条目并通知界面
 */
final class RemoveFirstTask implements Runnable {
    final UnUsedCouponPresenter owner;

    RemoveFirstTask(UnUsedCouponPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.items.remove(0);
        owner.getUI().onItemChanged(1, 0);
    }
}
