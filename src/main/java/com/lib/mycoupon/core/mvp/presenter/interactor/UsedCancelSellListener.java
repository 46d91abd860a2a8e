/*
 * Parses a cancel-sell response into a Result and stores it as the current result in the owning
 * UsedCouponInteractor's state. It then posts UsedCancelSellResult as a CouponEvent on the default
 * EventBus.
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

final class UsedCancelSellListener implements OnCommonListener {
	final UsedCouponInteractor owner;

	UsedCancelSellListener(UsedCouponInteractor interactor) {
		this.owner = interactor;
	}
	@Override
	public void onReady(HttpSettingParams settingParams) {
		
	}

	/**
	 * Errors are ignored, so no UsedCancelSellResult follows a failed request.
	 */
	@Override
	public void onError(HttpError error) {
		
	}

	@Override
	public void onEnd(HttpResponse response) {
		
		Result result = JDJSON.parseObject(response.getJSONObject().toString(),Result.class);
		// Shares the curResult slot with UsedCancelShareListener, so subscribers tell the two
		// apart by event name, not by the stored value.
		owner.state.setCurResult(result);
		
		EventBus.getDefault().post(new CouponEvent("UsedCancelSellResult"));
	}

	
}
