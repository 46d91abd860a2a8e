/*
 * Parses the expired-coupon list response into a CommonCouponEntity, stores it in
 * ExpiredCouponState and posts ShowExpiredCoupon as a LabelPair on the default EventBus. A network
 * error posts ShowNetworkError as a LabelPair instead.
 */
package com.lib.mycoupon.core.mvp.presenter.interactor;

import com.jd.framework.json.JDJSON;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup.HttpSettingParams;
import com.weltetia.jdsdk.network.toolbox.HttpGroup.OnCommonListener;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.lib.mycoupon.core.mvp.model.entity.CommonCouponEntity;
import com.lib.mycoupon.core.mvp.model.util.LabelPair;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

final class ExpiredCouponListListener implements OnCommonListener {
	final ExpiredCouponInteractor owner;

	ExpiredCouponListListener(ExpiredCouponInteractor interactor) {
		this.owner = interactor;
	}

	@Override
	public void onReady(HttpSettingParams settingParams) {

	}

	@Override
	public void onError(HttpError error) {
		EventBus.getDefault().post(
				new LabelPair("ShowNetworkError"));
	}

	@Override
	public void onEnd(HttpResponse response) {

		JSONObject jsonObject = response.getJSONObject();

		CommonCouponEntity noUseCouponEntity = JDJSON.parseObject(
				jsonObject.toString(), CommonCouponEntity.class);

		// Each response replaces the stored entity whatever page it was for, so subscribers must
		// read it when the event arrives, before the next page's response lands.
		owner.state.setCommonCouponEntity(noUseCouponEntity);

		EventBus.getDefault().post(
				new LabelPair("ShowExpiredCoupon"));
	}
}
