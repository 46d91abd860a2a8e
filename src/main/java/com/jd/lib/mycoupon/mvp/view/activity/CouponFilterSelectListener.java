/*
 * Handles the coupon filter popup. onClose only dismisses it. onSelect updates the title, shows or
 * hides the tabs, and tells the current fragment the chosen type through onResult, then logs the
 * choice by name.
 */
package com.jd.lib.mycoupon.mvp.view.activity;

import android.text.TextUtils;
import android.view.View;

import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.lib.mycoupon.core.mvp.model.util.CouponCallback;
import com.lib.mycoupon.core.mvp.model.util.SearchCouponListener;
import com.lib.mycoupon.core.mvp.model.entity.SearchCouponType;

final class CouponFilterSelectListener implements SearchCouponListener {

    final CouponActivity activity;

    CouponFilterSelectListener(CouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClose() {
        activity.couponFilterPopupWindow.dismiss();
    }

    @Override
    public final void onSelect(SearchCouponType searchCouponType) {
        // Without a current fragment or a selection, nothing happens, not even the log entry.
        if (activity.curFragment == null || searchCouponType == null) {
            return;
        }
        // The title uses alias first, then falls back to name. If both are empty, the title keeps
        // its old text.
        String title = searchCouponType.alias;
        if (!TextUtils.isEmpty(title)) {
            activity.jdThemeTitle.setTitleText(title);
        } else if (!TextUtils.isEmpty(searchCouponType.name)) {
            activity.jdThemeTitle.setTitleText(searchCouponType.name);
        }
        // Type "1" shows the tabs and passes false to onResult. Any other type hides the tabs and
        // passes true.
        if (TextUtils.equals(searchCouponType.searchCouponType, "1")) {
            activity.tabContainer.setVisibility(View.VISIBLE);
            if (activity.curFragment instanceof CouponCallback) {
                ((CouponCallback) activity.curFragment).onResult(searchCouponType.searchCouponType, false);
            }
        } else {
            activity.tabContainer.setVisibility(View.GONE);
            ((CouponCallback) activity.curFragment).onResult(searchCouponType.searchCouponType, true);
        }
        JDMtaUtils.onClickWithPageId(activity.getThisActivity(), "Coupon_FilterItem",
                activity.getThisActivity().getClass().getName(), searchCouponType.name, "Coupons_Main");
    }
}
