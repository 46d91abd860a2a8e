/*
 * Handles the used-coupon list response for UsedCouponInteractor. The JSON is parsed into a
 * CommonCouponEntity, stored as the state's list entity and announced with ShowUsedCoupon on the
 * default EventBus. A network error posts ShowNetworkError instead.
 */
package com.lib.mycoupon.core.mvp.presenter.interactor;

import com.jd.framework.json.JDJSON;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup.HttpSettingParams;
import com.weltetia.jdsdk.network.toolbox.HttpGroup.OnCommonListener;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.lib.mycoupon.core.mvp.model.entity.CommonCouponEntity;
import com.lib.mycoupon.core.mvp.model.util.CouponEvent;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

final class UsedCouponListener implements OnCommonListener{
	final UsedCouponInteractor owner;
	UsedCouponListener(UsedCouponInteractor interactor){
		owner=interactor;
	}
	@Override
	public void onReady(HttpSettingParams settingParams) {
		
	}
	@Override
	public void onError(HttpError error) {
		EventBus.getDefault().post(new CouponEvent("ShowNetworkError"));
	}
	@Override
	public void onEnd(HttpResponse response) {
		
		JSONObject jsonObject=response.getJSONObject();
		
		CommonCouponEntity commonCouponEntity=JDJSON.parseObject(jsonObject.toString(), CommonCouponEntity.class);
		
		// Each response replaces the stored entity, so the subscriber must read it on
		// ShowUsedCoupon before another page's reply arrives.
		owner.state.setCommonCouponEntity(commonCouponEntity);
		
		EventBus.getDefault().post(new CouponEvent("ShowUsedCoupon"));
		
	}
}
