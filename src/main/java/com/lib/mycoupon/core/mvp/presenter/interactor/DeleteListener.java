/*
 * Handles the reply to deleteCoupons. The whole body is parsed into a DeleteResult and stored in
 * the interactor's state. One of two events is then posted, depending on whether the request was a
 * single or a multiple delete. That choice is fixed at construction from the flag the caller
 * passed to deleteCoupons.
 */
package com.lib.mycoupon.core.mvp.presenter.interactor;

import com.jd.framework.json.JDJSON;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.lib.mycoupon.core.mvp.model.entity.DeleteResult;

import com.lib.mycoupon.core.mvp.model.util.CouponEvent;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

final class DeleteListener implements HttpGroup.OnCommonListener {
    final UnUsedCouponInteractor interactor;
    /**
     * true selects "SingleDeleteResult" and false selects "MultipleDeleteResult".
     */
    final boolean single;

    DeleteListener(UnUsedCouponInteractor unusedCouponInteractor, boolean flag) {
        super();
        interactor = unusedCouponInteractor;
        single = flag;
    }

    public final void onEnd(HttpResponse httpResponse) {
        JSONObject jsonObject = httpResponse.getJSONObject();
        DeleteResult result = JDJSON.parseObject(jsonObject.toString(), DeleteResult.class);
        // The result is stored before the post, so subscribers handling the event read this result
        // and not an older one.
        interactor.state.setDeleteResult(result);
        if (single) {
            EventBus.getDefault().post(new CouponEvent("SingleDeleteResult"));
        } else {
            EventBus.getDefault().post(new CouponEvent("MultipleDeleteResult"));
        }

    }


    /**
     * On error no event is posted, and the previous DeleteResult stays in state.
     */
    public final void onError(HttpError error) {

    }

    public final void onReady(HttpGroup.HttpSettingParams settingParams) {

    }
}
