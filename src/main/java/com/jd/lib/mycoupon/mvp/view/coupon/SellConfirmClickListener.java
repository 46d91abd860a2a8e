/*
 * Right button of the dialog from CouponFragment.showCancelSellDialog. It logs the confirm click,
 * closes the dialog, calls the fragment's showProgress, and then has the presenter run
 * cancelSellCurrent.
 */
package com.jd.lib.mycoupon.mvp.view.coupon;

import android.view.View;

import com.weltetia.common.ui.JDDialog;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class SellConfirmClickListener implements View.OnClickListener {

    final CouponFragment fragment;
    final JDDialog jdDialog;
    SellConfirmClickListener(CouponFragment fragment, JDDialog dialog) {
        this.fragment = fragment;
        jdDialog = dialog;
    }

    @Override
    public void onClick(View v) {
        JDMtaUtils.onClickWithPageId(fragment.getActivity(), "Coupons_ComfirmWithdrawJDBean", fragment.getActivity().getClass().getName(), "Coupons_Main");
        jdDialog.dismiss();
        fragment.showProgress();
        fragment.getPresenter().cancelSellCurrent();
    }
}
