/*
 * Sends back-button clicks on the title to CouponActivity.onTitleBack, which decides how leaving
 * the screen works.
 */
package com.jd.lib.mycoupon.mvp.view.activity;

import android.view.View;

/**
 * 返回按钮事件
 */
final class TitleBackClickListener implements View.OnClickListener {

    final CouponActivity activity;

    TitleBackClickListener(CouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onTitleBack();
    }
}
