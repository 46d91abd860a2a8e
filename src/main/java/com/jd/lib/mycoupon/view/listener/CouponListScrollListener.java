package com.jd.lib.mycoupon.view.listener;

import android.widget.AbsListView;

import com.jd.lib.mycoupon.view.activity.MyCouponActivity;

/**
 * Shows the back-to-top button once the list is scrolled past its first rows, and hides it near
 * the top.
 */
public class CouponListScrollListener implements AbsListView.OnScrollListener {
    /** The button shows once the first visible row is past this one. */
    private static final int BACK_TO_TOP_ROW = 4;

    private final MyCouponActivity activity;

    public CouponListScrollListener(MyCouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        boolean show = firstVisibleItem > BACK_TO_TOP_ROW;
        if (show != activity.isOnKeyToTopShow()) {
            if (show) {
                activity.showOnKeyToTop();
            } else {
                activity.hideOnKeyToTop();
            }
        }
    }
}
