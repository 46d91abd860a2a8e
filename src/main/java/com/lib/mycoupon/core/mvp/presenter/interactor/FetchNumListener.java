/*
 * Handles the reply to loadFetchNum, which requests page 1 with page size 1 only to learn the
 * total. The "totalCount" field is stored in the interactor's state as the fetch number, and then
 * "GetFetchNumResult" is posted.
 */
package com.lib.mycoupon.core.mvp.presenter.interactor;

import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

import com.lib.mycoupon.core.mvp.model.util.CouponEvent;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

final class FetchNumListener implements HttpGroup.OnCommonListener {
    final UnUsedCouponInteractor interactor;

    FetchNumListener(UnUsedCouponInteractor unusedCouponInteractor) {
        super();
        interactor = unusedCouponInteractor;
    }

    public final void onEnd(HttpResponse httpResponse) {
        JSONObject jsonObject = httpResponse.getJSONObject();
        // optInt gives 0 when the field is missing or not numeric, so a malformed body shows up as
        // a count of zero.
        interactor.state.setFetchNum(jsonObject.optInt("totalCount"));
        EventBus.getDefault().post(new CouponEvent("GetFetchNumResult"));

    }


    public final void onError(HttpError error) {
    }

    public final void onReady(HttpGroup.HttpSettingParams settingParams) {
    }
}
