package com.jd.lib.mycoupon.mvp.view.coupon;

import android.view.View;

import com.weltetia.common.ui.JDDialog;
import com.weltetia.jdsdk.mta.JDMtaUtils;

/**
 * Delete-and-convert choice. mtaPageId is passed through as the parameter of the click report.
 */
final class ChangeCouponClickListener implements View.OnClickListener {
    final UnusedCouponFragment fragment;
    final String mtaPageId;
    final JDDialog dialog;

    ChangeCouponClickListener(UnusedCouponFragment fragment, String mtaPageId, JDDialog save) {
        this.fragment = fragment;
        this.mtaPageId = mtaPageId;
        this.dialog = save;
    }

    @Override
    public final void onClick(View v) {
        // The flag is set before deleteMultipleCoupons so that call sees it as true. The dialog
        // closes last.
        JDMtaUtils.onClickWithPageId(fragment.getActivity(), "Coupons_DeleteCouponsChange",
                fragment.getActivity().getClass().getName(), mtaPageId, "Coupons_Main");
        fragment.getPresenter().setConvertPending(true);
        //执行删除逻辑
        fragment.getPresenter().deleteMultipleCoupons();
        dialog.dismiss();
    }
}
