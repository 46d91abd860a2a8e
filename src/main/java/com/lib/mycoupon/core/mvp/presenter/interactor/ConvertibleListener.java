/*
 * Handles the reply to loadPersonalityCoupons and stores what it says about convertible coupons in
 * the interactor's NewUnUsedCouponState. It records the "checkUser" flag and parses only the first
 * element of "couponList" into a ConvertibleCouponEntity. It then posts "CovertCoupon", so
 * subscribers read the state after it has been written. Errors post nothing.
 */
package com.lib.mycoupon.core.mvp.presenter.interactor;

import com.jd.framework.json.JDJSON;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.lib.mycoupon.core.mvp.model.entity.ConvertibleCouponEntity;

import com.lib.mycoupon.core.mvp.model.util.CouponEvent;

import de.greenrobot.event.EventBus;

import org.json.JSONArray;
import org.json.JSONObject;

final class ConvertibleListener implements HttpGroup.OnCommonListener {
    final UnUsedCouponInteractor interactor;

    ConvertibleListener(UnUsedCouponInteractor unusedCouponInteractor) {
        super();
        interactor = unusedCouponInteractor;
    }

    public final void onEnd(HttpResponse httpResponse) {
        JSONObject jsonObject = httpResponse.getJSONObject();
        // A missing flag reads as false, so the user is then treated as unable to convert.
        boolean flag = jsonObject.optBoolean("checkUser");
        interactor.state.setCanCovertCoupon(flag);
        JSONArray couponList = jsonObject.optJSONArray("couponList");
        // With a null or empty list, the convertible coupon already in state is left as it was,
        // but the event below is still posted.
        if (couponList != null && couponList.length() > 0) {
            try {
                JSONObject realJsonObject = couponList.getJSONObject(0);
                ConvertibleCouponEntity convertibleCouponEntity = JDJSON.parseObject(realJsonObject.toString(), ConvertibleCouponEntity.class);
                interactor.state.setConvertibleCoupon(convertibleCouponEntity);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        EventBus.getDefault().post(new CouponEvent("CovertCoupon"));
    }


    public final void onError(HttpError error) {
    }

    public final void onReady(HttpGroup.HttpSettingParams settingParams) {
    }
}
