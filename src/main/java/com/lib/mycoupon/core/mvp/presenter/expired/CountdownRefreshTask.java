/*
 * Runnable that, when run, calls cancelCountdown on the presenter held by the given
 * CountdownRefreshTimer.
 */
package com.lib.mycoupon.core.mvp.presenter.expired;

final class CountdownRefreshTask implements Runnable {
    final CountdownRefreshTimer timer;

    CountdownRefreshTask(CountdownRefreshTimer timer) {
        this.timer = timer;
    }

    @Override
    public void run() {
        timer.owner.cancelCountdown();
    }
}
