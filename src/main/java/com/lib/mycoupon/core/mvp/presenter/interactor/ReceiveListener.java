/*
 * Handles the reply to receiveCoupon. Only the integer "processStatus" is read from the body; it
 * is stored in the interactor's state, and then "ReceiveCouponResult" is posted so subscribers can
 * read it back. Errors post nothing.
 */
package com.lib.mycoupon.core.mvp.presenter.interactor;

import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

import com.lib.mycoupon.core.mvp.model.util.CouponEvent;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

final class ReceiveListener implements HttpGroup.OnCommonListener {
    final UnUsedCouponInteractor interactor;

    ReceiveListener(UnUsedCouponInteractor unusedCouponInteractor) {
        super();
        interactor = unusedCouponInteractor;
    }

    public final void onEnd(HttpResponse httpResponse) {
        JSONObject jsonObject = (JSONObject) httpResponse.getJSONObject();
        // optInt returns 0 for a missing or non-numeric field, so a real status of 0 cannot be
        // told apart from an absent one.
        int processStatus = jsonObject.optInt("processStatus");
        interactor.state.setProcessStatus(processStatus);
        EventBus.getDefault().post(new CouponEvent("ReceiveCouponResult"));
    }

    public final void onError(HttpError error) {
    }

    public final void onReady(HttpGroup.HttpSettingParams settingParams) {
    }
}
