/*
 * Parses the used-coupon patch response into a CommonCouponEntity and stores it as the patch
 * entity in the UsedCouponInteractor's state, separate from its list entity. It then posts
 * UsedPatchCoupon as a CouponEvent on the default EventBus.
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

final class UsedPatchListener implements OnCommonListener {
	final UsedCouponInteractor owner;
	UsedPatchListener(UsedCouponInteractor interactor) {
		this.owner = interactor;
	}
	@Override
	public void onReady(HttpSettingParams settingParams) {
		
	}

	/**
	 * Errors are ignored; the old patch entity stays and no event is posted.
	 */
	@Override
	public void onError(HttpError error) {
		
	}

	@Override
	public void onEnd(HttpResponse response) {
		
		JSONObject jsonObject=response.getJSONObject();
		
		CommonCouponEntity commonCouponEntity=JDJSON.parseObject(jsonObject.toString(), CommonCouponEntity.class);
		
		owner.state.setPatchCouponEntity(commonCouponEntity);
		
		EventBus.getDefault().post(new CouponEvent("UsedPatchCoupon"));
		
	}
}
