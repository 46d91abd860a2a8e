/*
 * Handles the reply to loadHourCouponStatus. The body is parsed into a HourCouponStatus and stored
 * in the interactor's state, and then "HourCouponCanUse" is posted carrying the coupon the request
 * was made for. Because the shared state holds only the latest status, the coupon carried in the
 * event tells subscribers which coupon that status belongs to.
 */
package com.lib.mycoupon.core.mvp.presenter.interactor;

import com.jd.framework.json.JDJSON;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.lib.mycoupon.core.mvp.model.entity.CouponEntity;
import com.lib.mycoupon.core.mvp.model.entity.HourCouponStatus;

import com.lib.mycoupon.core.mvp.model.util.CouponEvent;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

final class HourStatusListener implements HttpGroup.OnCommonListener {
    final UnUsedCouponInteractor interactor;
    /**
     * This may be null, because loadHourCouponStatus sends its request even without a coupon; in
     * that case the event carries null.
     */
    final CouponEntity coupon;

    HourStatusListener(UnUsedCouponInteractor unusedCouponInteractor, CouponEntity couponentity) {
        super();
        interactor = unusedCouponInteractor;
        coupon = couponentity;
    }

    public final void onEnd(HttpResponse httpResponse) {
        JSONObject jsonObject = httpResponse.getJSONObject();
        HourCouponStatus hourCouponStatus = JDJSON.parseObject(jsonObject.toString(), HourCouponStatus.class);
        interactor.state.setHourCouponStatus(hourCouponStatus);
        EventBus.getDefault().post(new CouponEvent("HourCouponCanUse", coupon, ""));
    }


    public final void onError(HttpError error) {
    }

    public final void onReady(HttpGroup.HttpSettingParams settingParams) {
    }
}
