/*
 * Right button of the dialog from CouponFragment.showCancelShareDialog. It logs the confirm click,
 * closes the dialog, calls the fragment's showProgress, and then has the presenter run
 * cancelShareCurrent.
 */
package com.jd.lib.mycoupon.mvp.view.coupon;

import android.view.View;

import com.weltetia.common.ui.JDDialog;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class ShareConfirmClickListener implements View.OnClickListener {

    final CouponFragment fragment;
    final JDDialog jdDialog;
    ShareConfirmClickListener(CouponFragment fragment, JDDialog dialog) {
        this.fragment = fragment;
        jdDialog = dialog;
    }

    @Override
    public void onClick(View v) {
        JDMtaUtils.onClickWithPageId(fragment.getActivity(), "Coupons_ComfirmWithdrawGiveAway", getClass().getName(), "Coupons_Main");
        jdDialog.dismiss();
        fragment.showProgress();
        fragment.getPresenter().cancelShareCurrent();
    }
}
