/*
 * Parses the getSearchCouponType response into a SerachCouponEntity, stores it in CouponState and
 * calls the presenter's handle with ShowSearchCouponFilter. Like the other CouponInteractor
 * listeners, it notifies the presenter directly rather than through EventBus.
 */
package com.lib.mycoupon.core.mvp.presenter.interactor;

import com.jd.framework.json.JDJSON;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup.HttpSettingParams;
import com.weltetia.jdsdk.network.toolbox.HttpGroup.OnCommonListener;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.lib.mycoupon.core.mvp.model.entity.SerachCouponEntity;
import com.lib.mycoupon.core.mvp.model.util.CouponEvent;

import org.json.JSONObject;

final class SearchFilterListener implements OnCommonListener {
	final CouponInteractor owner;

	SearchFilterListener(CouponInteractor interactor) {
		this.owner = interactor;
	}

	@Override
	public void onReady(HttpSettingParams settingParams) {

	}

	/**
	 * Errors are ignored; no filter is stored and the presenter is not told.
	 */
	@Override
	public void onError(HttpError error) {

	}

	@Override
	public void onEnd(HttpResponse response) {

		JSONObject jsonObject = response.getJSONObject();

		SerachCouponEntity searchCoupon = JDJSON.parseObject(
				jsonObject.toString(), SerachCouponEntity.class);

		owner.state.setSerachCouponEntity(searchCoupon);

		// While the presenter is null, the filter is stored but no screen update is triggered.
		if (owner.presenter != null) {
			owner.presenter.handle(new CouponEvent(
					"ShowSearchCouponFilter"));

		}

	}
}
