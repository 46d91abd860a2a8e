/*
 * Handles clicks on the three controls of the batch-delete bar, which share one instance. Delete
 * runs the presenter's limit check, cancel leaves batch mode, and the all-select label forwards
 * the tap to the checkbox.
 */
package com.jd.lib.mycoupon.mvp.view.coupon;

import android.view.View;

import com.jd.lib.mycoupon.R;
import com.jd.lib.mycoupon.mvp.view.activity.CouponActivity;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.lib.mycoupon.core.mvp.model.util.CouponTextUtils;

final class BatchBarClickListener implements View.OnClickListener {

    final CouponFragment fragment;
    BatchBarClickListener(CouponFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.batchDelete) {
            // Ignores rapid repeat taps so the limit check and its dialog are not triggered twice.
            if (!CouponTextUtils.isFastClick())
            {
                fragment.getPresenter().checkDeleteLimit();
                JDMtaUtils.onClickWithPageId(fragment.getContext(), "Coupons_DeleteCouponsConfirm", CouponActivity.class.getName(), "1", "Coupons_Main");
            }
        } else if (v.getId() == R.id.cancel) {
            fragment.exitBatchMode();
            JDMtaUtils.onClickWithPageId(fragment.getContext(), "Coupons_DeleteCouponsCancel", CouponActivity.class.getName(), "1", "Coupons_Main");
        } else if (v.getId() == R.id.allSelect) {
            // performClick toggles the checkbox, so AllSelectCheckedListener handles it like a
            // direct tap.
            fragment.selectAllCheckBox.performClick();
        }
    }
}
