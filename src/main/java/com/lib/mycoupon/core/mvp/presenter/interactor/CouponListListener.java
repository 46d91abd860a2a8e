/*
 * Handles the response to FetchCouponInteractor.fetchCouponList. It takes the "couponList" array
 * out of the JSON, parses it into FetchCouponEntity items through CouponListTypeToken, stores the
 * list in the owner's state and posts ShowFetchCouponList on the default EventBus. A network error
 * posts ShowNetworkError instead.
 */
package com.lib.mycoupon.core.mvp.presenter.interactor;

import com.jd.framework.json.JDJSON;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup.HttpSettingParams;
import com.weltetia.jdsdk.network.toolbox.HttpGroup.OnCommonListener;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.lib.mycoupon.core.mvp.model.entity.FetchCouponEntity;
import com.lib.mycoupon.core.mvp.model.util.CouponEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

final class CouponListListener implements OnCommonListener {

	final FetchCouponInteractor owner;

	CouponListListener(FetchCouponInteractor interactor) {
		this.owner = interactor;
	}

	@Override
	public void onReady(HttpSettingParams settingParams) {

	}

	@Override
	public void onError(HttpError error) {

		EventBus.getDefault().post(
				new CouponEvent("ShowNetworkError"));
	}

	@Override
	public void onEnd(HttpResponse response) {
		JSONObject jsonObject = response.getJSONObject();

		JSONArray jsonArray = jsonObject.optJSONArray("couponList");

		// When the array is missing, the state keeps its previous list and no event is posted, so
		// subscribers see no update for that response.
		if (jsonArray != null) {

			ArrayList<FetchCouponEntity> couponList = JDJSON.parseObject(
					String.valueOf(jsonArray),
					new CouponListTypeToken(this).getType());
			owner.state.setCouponList(couponList);

			EventBus.getDefault().post(
					new CouponEvent("ShowFetchCouponList"));

		}

	}

}
