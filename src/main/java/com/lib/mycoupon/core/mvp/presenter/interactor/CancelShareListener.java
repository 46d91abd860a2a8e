/*
 * Handles the reply to the cancel-share request that UnUsedCouponInteractor.cancelShare sends, and
 * turns it into a CouponEvent on the default EventBus. The outcome is read only from the boolean
 * "result" field. Nothing is written to the interactor's state; subscribers learn the outcome from
 * the event name alone.
 */
package com.lib.mycoupon.core.mvp.presenter.interactor;

import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

import com.lib.mycoupon.core.mvp.model.util.CouponEvent;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

final class CancelShareListener implements HttpGroup.OnCommonListener {
    final UnUsedCouponInteractor interactor;

    CancelShareListener(UnUsedCouponInteractor unusedCouponInteractor) {
        super();
        interactor = unusedCouponInteractor;
    }

    public final void onEnd(HttpResponse httpResponse) {
        JSONObject jsonObject = (JSONObject) httpResponse.getJSONObject();
        // optBoolean yields false when "result" is missing or cannot be read as a boolean, so a
        // malformed body counts as a failure.
        boolean flag = jsonObject.optBoolean("result");
        if (flag) {
            EventBus.getDefault().post(new CouponEvent("CancelShareSuccess"));
        } else {
            EventBus.getDefault().post(new CouponEvent("CancelShareFail"));
        }
    }

    @Override
    public final void onError(HttpError httpError) {
        // A transport error posts the same fail event as a false result, so subscribers need only
        // one failure path.
        EventBus.getDefault().post(new CouponEvent("CancelShareFail"));
    }

    public final void onReady(HttpGroup.HttpSettingParams settingParams) {
    }
}
