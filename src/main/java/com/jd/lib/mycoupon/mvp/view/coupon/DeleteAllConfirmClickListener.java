/*
 * Confirm button of ExpiredCouponFragment's delete-selected dialog: it closes the dialog, reports
 * the confirm click, then asks the presenter to delete the selected coupons.
 */
package com.jd.lib.mycoupon.mvp.view.coupon;

import android.view.View;

import com.weltetia.common.ui.JDDialog;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class DeleteAllConfirmClickListener implements View.OnClickListener {
    final ExpiredCouponFragment fragment;
    final JDDialog dialog;

     DeleteAllConfirmClickListener(ExpiredCouponFragment fragment, JDDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // Dismissal comes first, so the dialog is already closed when the presenter starts
        // deleting.
        dialog.dismiss();
        JDMtaUtils.onClickWithPageId(fragment.getActivity(), "Coupons_DeleteCouponsY",
                fragment.getActivity().getClass().getName(), "Coupons_Main");//删除点击量
        fragment.getPresenter().deleteSelectedCoupons();//执行删除逻辑
    }
}
