/*
 * Handles the delete-directly choice in UnusedCouponFragment's delete dialog: it reports the
 * click, clears the presenter's convert-pending flag, deletes the selected coupons, then closes
 * the dialog.
 */
package com.jd.lib.mycoupon.mvp.view.coupon;

import android.view.View;

import com.weltetia.common.ui.JDDialog;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class DirectCouponClickListener implements View.OnClickListener {
    final UnusedCouponFragment fragment;
    final JDDialog dialog;

    DirectCouponClickListener(UnusedCouponFragment fragment, JDDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        JDMtaUtils.onClickWithPageId(fragment.getActivity(), "Coupons_DeleteCouponsDirect",
                fragment.getActivity().getClass().getName(), "Coupons_Main");
        // An earlier ChangeCouponClickListener click may have left the flag true, so it is reset
        // here before deleting.
        fragment.getPresenter().setConvertPending(false);
        //执行删除逻辑
        fragment.getPresenter().deleteMultipleCoupons();
        dialog.dismiss();
    }
}
