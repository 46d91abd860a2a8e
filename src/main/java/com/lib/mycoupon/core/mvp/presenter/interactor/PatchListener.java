/*
 * Handles the reply to loadPatchCoupon, which fetches one coupon by requesting a given page with
 * page size 1. The body is parsed as an UnUsedCouponEntity, the same type the list pages use. It
 * is stored in state as the patch entity, and then "PatchCoupon" is posted.
 */
package com.lib.mycoupon.core.mvp.presenter.interactor;

import com.jd.framework.json.JDJSON;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.lib.mycoupon.core.mvp.model.entity.UnUsedCouponEntity;

import com.lib.mycoupon.core.mvp.model.util.CouponEvent;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

final class PatchListener implements HttpGroup.OnCommonListener {
    final UnUsedCouponInteractor interactor;

    PatchListener(UnUsedCouponInteractor unusedCouponInteractor) {
        super();
        interactor = unusedCouponInteractor;
    }

    public final void onEnd(HttpResponse httpResponse) {
        JSONObject jsonObject = httpResponse.getJSONObject();
        UnUsedCouponEntity couponJson = JDJSON.parseObject(jsonObject.toString(), UnUsedCouponEntity.class);
        // The event carries no data, so subscribers must read this field from state.
        interactor.state.setPatchCouponEntity(couponJson);
        EventBus.getDefault().post(new CouponEvent("PatchCoupon"));

    }


    public final void onError(HttpError error) {

    }

    public final void onReady(HttpGroup.HttpSettingParams settingParams) {

    }
}
