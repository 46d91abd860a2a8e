/*
 * Reacts to the select-all checkbox being toggled in the coupon list's batch-delete mode. It logs
 * a click event, may ask the presenter to load more coupons, and then sets the presenter's
 * all-select mode and the adapter's selection to match the new checked state.
 */
package com.jd.lib.mycoupon.mvp.view.coupon;

import android.text.TextUtils;
import android.widget.CompoundButton;

import com.jd.lib.mycoupon.mvp.view.activity.CouponActivity;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class AllSelectCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final CouponFragment fragment;
    AllSelectCheckedListener(CouponFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Runs only when the checkbox state changes with the listener attached (a tap, or performClick
     * from the batch bar), because CouponFragment.setSelectAllChecked detaches it for programmatic
     * changes.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        JDMtaUtils.onClickWithPageId(fragment.getContext(), "Coupons_DeleteCouponsAll", CouponActivity.class.getName(), "1", "Coupons_Main");
        // Stays empty when the host activity is not a CouponActivity, so the extra loading step
        // below is skipped.
        String allDeleteSwitch = "";
        if (fragment.thisActivity instanceof CouponActivity) {
            allDeleteSwitch = ((CouponActivity) fragment.thisActivity).getAllDeleteSwitch();
        }
        if (isChecked) {
            // More coupons load only when the switch reads "1" and fewer are loaded than the
            // delete maximum, e.g. 40 loaded against a maximum of 100.
            if (TextUtils.equals("1", allDeleteSwitch) && fragment.getPresenter().getLoadedCount() < fragment.getPresenter().getDeleteMaxCount()) {
                fragment.getPresenter().loadNextRange();
            }
            fragment.getPresenter().setAllSelectMode(true);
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
