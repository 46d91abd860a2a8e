/*
 * Dismisses the JDDialog passed in at construction when clicked; no report is sent and the
 * presenter is not touched.
 */
package com.jd.lib.mycoupon.mvp.view.coupon;

import android.view.View;

import com.weltetia.common.ui.JDDialog;

final class CloseDialogClickListener implements View.OnClickListener {
    final CouponFragment fragment;
    final JDDialog dialog;

    CloseDialogClickListener(CouponFragment fragment, JDDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
