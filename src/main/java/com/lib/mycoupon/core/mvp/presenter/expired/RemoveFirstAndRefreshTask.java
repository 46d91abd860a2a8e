package com.lib.mycoupon.core.mvp.presenter.expired;


/**
 * 功能： 移除列表第一个条目，通知界面后刷新
 */
final class RemoveFirstAndRefreshTask implements Runnable {
    final UnUsedCouponPresenter owner;

    RemoveFirstAndRefreshTask(UnUsedCouponPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Like RemoveFirstTask, but follows the single-row notification with refreshAdapter, so the
        // whole list is redrawn.
        owner.items.remove(0);
        owner.getUI().onItemChanged(1, 0);
        owner.getUI().refreshAdapter();
    }
}
