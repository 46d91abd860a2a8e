/*
 * Handles the reply to startSell. The body is parsed into a Result and stored in the interactor's
 * state, and then "CouponSellResult" is posted so subscribers read the result from state. On error
 * nothing is posted and any earlier Result stays.
 */
package com.lib.mycoupon.core.mvp.presenter.interactor;

import com.jd.framework.json.JDJSON;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.lib.mycoupon.core.mvp.model.entity.Result;

import com.lib.mycoupon.core.mvp.model.util.CouponEvent;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

final class SellResultListener implements HttpGroup.OnCommonListener {
    final UnUsedCouponInteractor interactor;

    SellResultListener(UnUsedCouponInteractor unusedCouponInteractor) {
        super();
        interactor = unusedCouponInteractor;
    }

    public final void onEnd(HttpResponse httpResponse) {
        JSONObject jsonObject = httpResponse.getJSONObject();
        // The whole top-level body is mapped, so Result's fields are filled from keys at the top
        // level of the reply.
        Result result = JDJSON.parseObject(jsonObject.toString(), Result.class);
        interactor.state.setResult(result);
        EventBus.getDefault().post(new CouponEvent("CouponSellResult"));
    }


    public final void onError(HttpError error) {
    }

    public final void onReady(HttpGroup.HttpSettingParams settingParams) {

    }
}
