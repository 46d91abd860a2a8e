/*
 * Parses a cancel-share response into a Result and stores it as the current result in the owning
 * UsedCouponInteractor's state. It then posts UsedCancelShareResult as a CouponEvent on the
 * default EventBus.
 */
package com.lib.mycoupon.core.mvp.presenter.interactor;

import com.jd.framework.json.JDJSON;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup.HttpSettingParams;
import com.weltetia.jdsdk.network.toolbox.HttpGroup.OnCommonListener;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.lib.mycoupon.core.mvp.model.entity.Result;
import com.lib.mycoupon.core.mvp.model.util.CouponEvent;

import de.greenrobot.event.EventBus;

final class UsedCancelShareListener implements OnCommonListener {
	final UsedCouponInteractor owner;

	UsedCancelShareListener(UsedCouponInteractor interactor) {
		this.owner = interactor;
	}
	@Override
	public void onReady(HttpSettingParams settingParams) {
		
	}

	/**
	 * Failures post no event and leave the stored result unchanged.
	 */
	@Override
	public void onError(HttpError error) {
		
	}

	@Override
	public void onEnd(HttpResponse response) {
		
		Result result = JDJSON.parseObject(response.getJSONObject().toString(),Result.class);
		// UsedCancelSellListener writes the same curResult slot, so if both requests are in flight
		// the later response wins.
		owner.state.setCurResult(result);
		
		EventBus.getDefault().post(new CouponEvent("UsedCancelShareResult"));
	}

	
}
