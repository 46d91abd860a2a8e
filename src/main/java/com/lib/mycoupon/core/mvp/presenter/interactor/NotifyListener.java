/*
 * Handles the reply to loadNotifyBar. The body is parsed into a NotifyEntity and stored in the
 * interactor's state, and then "ShowInformBar" is posted so the view reads the entity from state.
 * Errors post nothing and leave any earlier entity in place.
 */
package com.lib.mycoupon.core.mvp.presenter.interactor;

import com.jd.framework.json.JDJSON;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.lib.mycoupon.core.mvp.model.entity.NotifyEntity;

import com.lib.mycoupon.core.mvp.model.util.CouponEvent;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

final class NotifyListener implements HttpGroup.OnCommonListener {
    final UnUsedCouponInteractor interactor;

    NotifyListener(UnUsedCouponInteractor unusedCouponInteractor) {
        super();
        interactor = unusedCouponInteractor;
    }

    public final void onEnd(HttpResponse httpResponse) {
        JSONObject jsonObject = httpResponse.getJSONObject();
        NotifyEntity notifyEntity = JDJSON.parseObject(jsonObject.toString(), NotifyEntity.class);
        // The entity is set before the post, so a subscriber sees this reply rather than an older
        // one.
        interactor.state.setNotifyEntity(notifyEntity);
        EventBus.getDefault().post(new CouponEvent("ShowInformBar"));

    }


    public final void onError(HttpError error) {
    }

    public final void onReady(HttpGroup.HttpSettingParams settingParams) {
    }
}
