/*
 * Dispatches clicks from UnusedCouponFragment's batch bar by view id. batchDelete deletes the
 * selected coupons through the presenter, cancel leaves batch mode, and allSelect toggles the
 * select-all checkbox. Reports use page parameter "0".
 */
package com.jd.lib.mycoupon.mvp.view.coupon;

import android.view.View;

import com.jd.lib.mycoupon.R;
import com.jd.lib.mycoupon.mvp.view.activity.CouponActivity;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.lib.mycoupon.core.mvp.model.util.CouponTextUtils;

final class SellBatchActionClickListener implements View.OnClickListener {
    final UnusedCouponFragment fragment;

    SellBatchActionClickListener(UnusedCouponFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.batchDelete) {
            // isFastClick drops rapid repeat taps, so a burst of taps sends a single delete
            // request.
            if (!CouponTextUtils.isFastClick()) {
                JDMtaUtils.onClickWithPageId(fragment.getContext(), "Coupons_DeleteCouponsConfirm",
                        CouponActivity.class.getName(),
                        "0", "Coupons_Main");
                // No limit check runs first here, unlike the expired list's batch handler, which
                // calls checkDeleteLimit.
                fragment.getPresenter().deleteSelectedCoupons();
            }
        } else if (view.getId() == R.id.cancel) {
            fragment.exitBatchMode();
            JDMtaUtils.onClickWithPageId(fragment.getContext(), "Coupons_DeleteCouponsCancel", CouponActivity.class.getName(),
                    "0", "Coupons_Main");
        } else if (view.getId() == R.id.allSelect) {
            fragment.selectAllCheckBox.performClick();
        }
    }
}
