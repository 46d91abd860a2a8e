/*
 * Copies the message state to the title bar. When isShowRedDot is true, it shows the red point
 * with count 0. Otherwise it hides the point and sets the count to message.num.
 */
package com.jd.lib.mycoupon.mvp.view.activity;

final class RedDotRunnable implements Runnable {

    final CouponActivity activity;

    RedDotRunnable(CouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.message.isShowRedDot()) {
            activity.jdThemeTitle.setShowRedPoint(true);
            activity.jdThemeTitle.setRedPointNum(0);
        } else {
            activity.jdThemeTitle.setShowRedPoint(false);
            activity.jdThemeTitle.setRedPointNum(activity.message.num);
        }
    }
}
