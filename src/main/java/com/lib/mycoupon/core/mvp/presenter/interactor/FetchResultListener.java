/*
 * Handles the bindCoupon response. The JSON is parsed into a FetchResult, stored in
 * FetchCouponState and announced with a ShowFetchResult CouponEvent that carries the position
 * given to bindCoupon.
 */
package com.lib.mycoupon.core.mvp.presenter.interactor;

import com.jd.framework.json.JDJSON;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup.HttpSettingParams;
import com.weltetia.jdsdk.network.toolbox.HttpGroup.OnCommonListener;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.lib.mycoupon.core.mvp.model.entity.FetchResult;
import com.lib.mycoupon.core.mvp.model.util.CouponEvent;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

final class FetchResultListener implements OnCommonListener {
	final FetchCouponInteractor owner;
	/**
	 * The caller's row index, fixed for each request, so binds in flight for different rows each
	 * report their own position.
	 */
	final int position;
	FetchResultListener(FetchCouponInteractor interactor,int position){
		owner=interactor;
		this.position=position;
	}
	@Override
	public void onReady(HttpSettingParams settingParams) {
		
	}
	/**
	 * Failures post nothing, so the row never gets a result event.
	 */
	@Override
	public void onError(HttpError error) {
		
	}
	@Override
	public void onEnd(HttpResponse response) {
	
		JSONObject jsonObject = response.getJSONObject();

		owner.state.setFetchResult(JDJSON.parseObject(jsonObject.toString(),
				FetchResult.class));

		EventBus.getDefault().post(
				new CouponEvent("ShowFetchResult",
						position, ""));
		
	}
	
}
