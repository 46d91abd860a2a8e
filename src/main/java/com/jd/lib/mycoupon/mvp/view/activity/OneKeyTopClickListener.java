/*
 * Back-to-top handler. When a fragment is showing, it logs the click with "1" or "0" depending on
 * isNeedSkip and calls the fragment's onDismiss if it is a CouponCallback. The button is hidden
 * whether or not a fragment exists.
 */
package com.jd.lib.mycoupon.mvp.view.activity;

import android.view.View;

import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.lib.mycoupon.core.mvp.model.util.CouponCallback;

final class OneKeyTopClickListener implements View.OnClickListener {

    final CouponActivity activity;

    OneKeyTopClickListener(CouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.curFragment != null) {
            if (activity.isNeedSkip()) {
                JDMtaUtils.onClickWithPageId(activity.getThisActivity(), "Coupon_OneKeyTop", CouponActivity.class.getName(), "1", "Coupons_Main");
            } else {
                JDMtaUtils.onClickWithPageId(activity.getThisActivity(), "Coupon_OneKeyTop", CouponActivity.class.getName(), "0", "Coupons_Main");
            }
            if (activity.curFragment instanceof CouponCallback) {
                ((CouponCallback) activity.curFragment).onDismiss();
            }
        }
        activity.backToTop.setVisibility(View.GONE);
    }
}
