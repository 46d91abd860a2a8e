/*
 * Handles taps on fetch-coupon cards by reading the FetchCouponEntity stored as the view's tag and
 * posting an EventBus event; views without such a tag are ignored.
 */
package com.lib.mycoupon.core.mvp.presenter.adapter;

import android.view.View;

import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.lib.mycoupon.core.R;
import com.lib.mycoupon.core.mvp.model.entity.FetchCouponEntity;
import com.lib.mycoupon.core.mvp.model.util.CouponEvent;

import de.greenrobot.event.EventBus;

final class FetchCouponClickListener implements View.OnClickListener {
    final FetchCouponAdapter adapter;

    FetchCouponClickListener(FetchCouponAdapter fetchCouponAdapter) {
        this.adapter = fetchCouponAdapter;
    }

    @Override
    public final void onClick(View view) {
        Object tag = view.getTag();
        if (tag instanceof FetchCouponEntity) {
            FetchCouponEntity entity = (FetchCouponEntity) tag;
            // A card still showing the clickReceive string posts FetchCoupon with its position, id
            // and batchId; any other text sends a tracking call and then posts JumpToAct with the
            // entity's fetchResult.
            if (adapter.context.getString(R.string.clickReceive).equals(entity.text)) {
                EventBus.getDefault().post(new CouponEvent("FetchCoupon", Integer.valueOf(entity.position), entity.id, entity.batchId));
            } else {
                JDMtaUtils.sendCommonData(adapter.context, "CouponRecieve_ToUse", "", "", adapter.context.getClass().getName(), "", "", "", "Coupons_Recieve");
                EventBus.getDefault().post(new CouponEvent("JumpToAct", entity.fetchResult, ""));
            }
        }
    }
}
