/*
 * Parses a deletion response into a DeleteResult and stores it in ExpiredCouponState. It then
 * posts one of two LabelPair events on the default EventBus, chosen by the flag given to
 * deleteCoupons.
 */
package com.lib.mycoupon.core.mvp.presenter.interactor;

import com.jd.framework.json.JDJSON;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup.HttpSettingParams;
import com.weltetia.jdsdk.network.toolbox.HttpGroup.OnCommonListener;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.lib.mycoupon.core.mvp.model.entity.DeleteResult;
import com.lib.mycoupon.core.mvp.model.util.LabelPair;

import de.greenrobot.event.EventBus;

final class ExpiredDeleteListener implements OnCommonListener {
	final ExpiredCouponInteractor owner;
	/**
	 * True posts SingleDeleteResult and false posts MultipleDeleteResult; the same result slot in
	 * the state is used either way.
	 */
	final boolean single;
	ExpiredDeleteListener(ExpiredCouponInteractor interactor,boolean single) {
		this.owner = interactor;
		this.single=single;
	}
	@Override
	public void onReady(HttpSettingParams settingParams) {
		
	}

	/**
	 * Failures post nothing, so a screen waiting for a delete event gets no reply.
	 */
	@Override
	public void onError(HttpError error) {
		
	}

	@Override
	public void onEnd(HttpResponse response) {
		
		DeleteResult deleteResult = JDJSON.parseObject(response.getJSONObject().toString(),DeleteResult.class);
		owner.state.setDeleteResult(deleteResult);
		
		if(single){
			EventBus.getDefault().post(new LabelPair("SingleDeleteResult"));
		}else{
			EventBus.getDefault().post(new LabelPair("MultipleDeleteResult"));
		}
		
	}

}
