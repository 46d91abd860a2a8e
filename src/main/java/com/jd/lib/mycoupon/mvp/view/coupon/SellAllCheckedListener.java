/*
 * Handles the select-all checkbox in UnusedCouponFragment's batch mode. Every toggle is reported
 * with page parameter "0". The presenter's all-select mode and the adapter's batch selection then
 * follow the checked state, and the list is redrawn. Checking may first trigger loadSearchPage for
 * the fragment's current searchType.
 */
package com.jd.lib.mycoupon.mvp.view.coupon;

import android.widget.CompoundButton;

import com.jd.lib.mycoupon.mvp.view.activity.CouponActivity;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class SellAllCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final UnusedCouponFragment fragment;

     SellAllCheckedListener(UnusedCouponFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        JDMtaUtils.onClickWithPageId(fragment.getContext(), "Coupons_DeleteCouponsAll",
                CouponActivity.class.getName(),
                "0", "Coupons_Main");
        // loadSearchPage(searchType) runs only when the switch is 1 and fewer coupons are
        // loaded than getDeleteMaxCount(), for example 30 under 50. It runs before all-select
        // mode is set.
        if (checked) {
            //已加载数量不足时，去加载所有页码的数据
            if (fragment.allDeleteSwitch == 1 &&
                    fragment.getPresenter().getCouponCount() <
                            fragment.getPresenter().getDeleteMaxCount()) {
                fragment.getPresenter().loadSearchPage(fragment.searchType);
            }
            fragment.getPresenter().setAllSelectMode(true);
            // With no adapter yet, only the presenter's mode changes.
            if (fragment.adapter != null) {
                fragment.adapter.updateBatchSelection(true);
                fragment.adapter.notifyDataSetChanged();
            }
        } else {
            fragment.getPresenter().setAllSelectMode(false);
            if (fragment.adapter != null) {
                fragment.adapter.updateBatchSelection(false);
                fragment.adapter.notifyDataSetChanged();
            }
        }

    }
}
