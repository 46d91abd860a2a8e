/*
 * Reacts to the select-all checkbox in ExpiredCouponFragment's batch-delete mode. Each toggle is
 * reported. The presenter's all-select mode and the adapter's batch selection then follow the
 * checked state, and the list is redrawn. On checking, it may first ask the presenter to load more
 * pages, depending on a switch string read from CouponActivity.
 */
package com.jd.lib.mycoupon.mvp.view.coupon;

import android.text.TextUtils;
import android.widget.CompoundButton;

import com.jd.lib.mycoupon.mvp.view.activity.CouponActivity;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class ExpiredAllSelectCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final ExpiredCouponFragment fragment;

    ExpiredAllSelectCheckedListener(ExpiredCouponFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        JDMtaUtils.onClickWithPageId(fragment.getContext(), "Coupons_DeleteCouponsAll", CouponActivity.class.getName(),
                "2", "Coupons_Main");
        // Stays empty when the fragment's activity is not a CouponActivity, so the extra page load
        // never runs in that case.
        String allDeleteSwitch = "";
        if (fragment.thisActivity instanceof CouponActivity) {
            allDeleteSwitch = ((CouponActivity) fragment.thisActivity).getAllDeleteSwitch();
        }

        // loadPageRange runs only when the switch equals "1" and the loaded count is below
        // getDeleteMaxCount(). For example, 20 loaded under a maximum of 100 triggers it.
        if (checked) {
            //已加载数量不足时，去加载所有页码的数据
            if (TextUtils.equals("1", allDeleteSwitch) &&
                    fragment.getPresenter().getLoadedCount() < fragment.getPresenter().getDeleteMaxCount()) {
                fragment.getPresenter().loadPageRange();
            }
            fragment.getPresenter().setAllSelectMode(true);
            // The adapter can still be null; in that case only the presenter's mode changes and
            // nothing is redrawn.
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
