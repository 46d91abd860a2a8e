/*
 * Handles the reply to loadShareUrl. The body is parsed into a ShareUrlEntity and stored in the
 * interactor's state, and then "ShareUrlResult" is posted together with the tag given at
 * construction. The tag is the group string the caller passed to loadShareUrl, which lets
 * subscribers tell which share action the URL answers. Errors post nothing.
 */
package com.lib.mycoupon.core.mvp.presenter.interactor;

import com.jd.framework.json.JDJSON;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.lib.mycoupon.core.mvp.model.entity.ShareUrlEntity;

import com.lib.mycoupon.core.mvp.model.util.CouponEvent;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

final class ShareUrlListener implements HttpGroup.OnCommonListener {
    final UnUsedCouponInteractor interactor;
    /**
     * The tag is passed unchanged into the event and is never sent to the server.
     */
    final String tag;

    ShareUrlListener(UnUsedCouponInteractor unusedCouponInteractor, String tag) {
        super();
        interactor = unusedCouponInteractor;
        this.tag = tag;
    }

    public final void onEnd(HttpResponse httpResponse) {
        JSONObject jsonObject = (JSONObject) httpResponse.getJSONObject();
        ShareUrlEntity shareUrlEntity = JDJSON.parseObject(jsonObject.toString(), ShareUrlEntity.class);
        interactor.state.setShareUrlEntity(shareUrlEntity);
        EventBus.getDefault().post(new CouponEvent("ShareUrlResult", tag));
    }

    @Override
    public final void onError(HttpError httpError) {

    }

    public final void onReady(HttpGroup.HttpSettingParams settingParams) {
    }
}
