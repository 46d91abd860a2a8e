/*
 * Handles the reply to checkShareOrSell, which asks whether a coupon may be shared or sold. On
 * success it records three things in the interactor's state: which operation was checked, for
 * which coupon, and the parsed ShareSellAuthEntity. It then posts "ShareSellAuth", and subscribers
 * read all three from state. On error only the current coupon is cleared to null, and no event is
 * posted.
 */
package com.lib.mycoupon.core.mvp.presenter.interactor;

import com.jd.framework.json.JDJSON;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.lib.mycoupon.core.mvp.model.entity.CouponEntity;
import com.lib.mycoupon.core.mvp.model.entity.ShareSellAuthEntity;

import com.lib.mycoupon.core.mvp.model.util.CouponEvent;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

final class ShareSellAuthListener implements HttpGroup.OnCommonListener {
    final UnUsedCouponInteractor interactor;
    /**
     * This is the operation index passed to checkShareOrSell; it is stored in state as text, so 2
     * becomes "2".
     */
    final int status;
    final CouponEntity coupon;

    ShareSellAuthListener(UnUsedCouponInteractor unusedCouponInteractor, int status, CouponEntity couponEntity) {
        super();
        interactor = unusedCouponInteractor;
        this.status = status;
        coupon = couponEntity;
    }

    @Override
    public final void onEnd(HttpResponse httpResponse) {
        JSONObject jsonObject = httpResponse.getJSONObject();
        // Status and coupon are written before the parse, so they stay set even if parsing throws
        // and no event follows.
        interactor.state.setStatus(String.valueOf(status));
        interactor.state.setCurShareOrSellCoupon(coupon);
        ShareSellAuthEntity shareSellAuthEntity = JDJSON.parseObject(jsonObject.toString(), ShareSellAuthEntity.class);
        interactor.state.setShareSellAuth(shareSellAuthEntity);
        EventBus.getDefault().post(new CouponEvent("ShareSellAuth"));

    }

    @Override
    public final void onError(HttpError httpError) {
        // Clearing the coupon keeps a failed check from leaving the previous coupon looking
        // current.
        interactor.state.setCurShareOrSellCoupon(null);
    }

    public final void onReady(HttpGroup.HttpSettingParams settingParams) {
    }
}
