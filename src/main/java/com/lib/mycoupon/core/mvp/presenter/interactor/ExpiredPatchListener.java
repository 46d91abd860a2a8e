/*
 * Handles ExpiredCouponInteractor.loadPatchCoupon. The response is parsed into a
 * CommonCouponEntity and stored as the patch entity in ExpiredCouponState, apart from the main
 * list entity. It is then announced with a PatchCoupon LabelPair on the default EventBus.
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

final class ExpiredPatchListener implements OnCommonListener {
	final ExpiredCouponInteractor owner;
	ExpiredPatchListener(ExpiredCouponInteractor interactor) {
		this.owner = interactor;
	}
	@Override
	public void onReady(HttpSettingParams settingParams) {
		
	}

	/**
	 * Errors are ignored; the previous patch entity stays in the state and no event is posted.
	 */
	@Override
	public void onError(HttpError error) {
		
	}

	@Override
	public void onEnd(HttpResponse response) {
		
		JSONObject jsonObject=response.getJSONObject();
		
		CommonCouponEntity commonCouponEntity=JDJSON.parseObject(jsonObject.toString(), CommonCouponEntity.class);
		
		owner.state.setPatchCouponEntity(commonCouponEntity);
		
		EventBus.getDefault().post(new LabelPair("PatchCoupon"));
		
	}
}
