/*
 * Dispatches clicks from ExpiredCouponFragment's batch-delete bar by view id. batchDelete asks the
 * presenter to check the delete limit, cancel leaves batch mode, and allSelect forwards to the
 * fragment's select-all checkbox. Every report passes "2" as its page parameter.
 */
package com.jd.lib.mycoupon.mvp.view.coupon;

import android.view.View;

import com.jd.lib.mycoupon.R;
import com.jd.lib.mycoupon.mvp.view.activity.CouponActivity;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.lib.mycoupon.core.mvp.model.util.CouponTextUtils;

final class BatchActionClickListener implements View.OnClickListener {
    final ExpiredCouponFragment fragment;

    BatchActionClickListener(ExpiredCouponFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.batchDelete) {
            // isFastClick drops rapid repeat taps, so a double tap neither reports twice nor
            // starts two limit checks.
            if (!CouponTextUtils.isFastClick()) {
                JDMtaUtils.onClickWithPageId(fragment.getContext(), "Coupons_DeleteCouponsConfirm",
                        CouponActivity.class.getName(), "2", "Coupons_Main");
                fragment.getPresenter().checkDeleteLimit();
            }
        } else if (view.getId() == R.id.cancel) {
            fragment.exitBatchMode();
            JDMtaUtils.onClickWithPageId(fragment.getContext(), "Coupons_DeleteCouponsCancel", CouponActivity.class.getName(), "2", "Coupons_Main");
        } else if (view. getId() == R.id.allSelect) {
            // performClick toggles the checkbox as a real tap would, so the checkbox's own change
            // listener does the selection work.
            fragment.selectAllCheckBox.performClick();
        }
    }
}
