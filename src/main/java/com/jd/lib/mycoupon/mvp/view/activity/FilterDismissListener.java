/*
 * Whenever the filter popup is dismissed, points the title arrow back down, undoing the
 * setTitleDrawable(true) from the filter click.
 */
package com.jd.lib.mycoupon.mvp.view.activity;

import android.widget.PopupWindow;

final class FilterDismissListener implements PopupWindow.OnDismissListener {

    final CouponActivity activity;

    FilterDismissListener(CouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss() {
        activity.setTitleDrawable(false);
    }
}
