package com.jd.lib.mycoupon.view.activity;

/**
 * Runs once the user is logged in: attaches the screen to its presenter, builds the views and
 * loads the first page. It clears the activity's runnable, so later resumes reload directly.
 */
final class MyCouponLoginRunnable implements Runnable {

    final MyCouponFetchListActivity activity;

    MyCouponLoginRunnable(MyCouponFetchListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.runnable = null;
        activity.getPresenter().attachUI(activity);
        activity.initUi();
        activity.loadData();
    }
}
