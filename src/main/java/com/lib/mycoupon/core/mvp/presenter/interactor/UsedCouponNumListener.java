/*
 * Receives the one-item used-coupon page requested by CouponInteractor.loadUsedCoupons. It parses
 * the whole response into a CommonCouponEntity and stores it as the used entity of CouponState.
 */
package com.lib.mycoupon.core.mvp.presenter.interactor;

import com.jd.framework.json.JDJSON;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup.HttpSettingParams;
import com.weltetia.jdsdk.network.toolbox.HttpGroup.OnCommonListener;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.lib.mycoupon.core.mvp.model.entity.CommonCouponEntity;
import com.lib.mycoupon.core.mvp.model.util.CouponEvent;

import org.json.JSONObject;

final class UsedCouponNumListener implements OnCommonListener {
	final CouponInteractor owner;
	UsedCouponNumListener(CouponInteractor interactor) {
		this.owner = interactor;
	}

	@Override
	public void onReady(HttpSettingParams settingParams) {

	}

	/**
	 * Errors are dropped without storing anything or notifying the presenter.
	 */
	@Override
	public void onError(HttpError error) {

	}

	@Override
	public void onEnd(HttpResponse response) {

		JSONObject jsonObject = response.getJSONObject();

		CommonCouponEntity commonCouponEntity = JDJSON.parseObject(
				jsonObject.toString(), CommonCouponEntity.class);

		owner.state.setUsedCouponEntity(commonCouponEntity);

		// Notification goes to the presenter's handle with ShowUsedCouponNum; without a presenter,
		// only the state changes.
		if (owner.presenter != null) {
			owner.presenter.handle(new CouponEvent(
					"ShowUsedCouponNum"));
		}

	}
}
