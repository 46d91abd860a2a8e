/*
 * Click handler that UnusedTabEventListener installs on the market text. It opens the given router
 * and logs the click under the given page id, reaching the activity through that listener.
 */
package com.jd.lib.mycoupon.mvp.view.activity;

import android.view.View;

import com.jd.lib.mycoupon.mvp.navigator.CouponRouter;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class CouponMarketTextClickListener implements View.OnClickListener {

    final UnusedTabEventListener listener;

    /**
     * The router and page id are fixed when the handler is built. A later GoCouponMarketText event
     * installs a new handler rather than changing this one.
     */
    final String router;

    final String pageId;

    CouponMarketTextClickListener(UnusedTabEventListener listener, String router, String pageId) {
        this.listener = listener;
        this.router = router;
        this.pageId = pageId;
    }

    @Override
    public final void onClick(View v) {
        CouponRouter.jumpToUrl(listener.activity.getThisActivity(), router);
        JDMtaUtils.onClickWithPageId(listener.activity.getThisActivity(), pageId, CouponActivity.class.getName(), "Coupons_Main");
    }
}
