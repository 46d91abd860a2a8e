/*
 * Parses a deletion response for the used-coupon screen into a DeleteResult and stores it in the
 * UsedCouponInteractor's state. It then posts a CouponEvent on the default EventBus whose name
 * depends on the single flag.
 */
package com.lib.mycoupon.core.mvp.presenter.interactor;

import com.jd.framework.json.JDJSON;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup.HttpSettingParams;
import com.weltetia.jdsdk.network.toolbox.HttpGroup.OnCommonListener;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.lib.mycoupon.core.mvp.model.entity.DeleteResult;
import com.lib.mycoupon.core.mvp.model.util.CouponEvent;

import de.greenrobot.event.EventBus;

final class UsedDeleteListener implements OnCommonListener {
	final UsedCouponInteractor owner;
	/**
	 * True posts UsedSingleDeleteResult and false posts UsedMultipleDeleteResult; these names
	 * differ from the LabelPair events of the expired screen.
	 */
	final boolean single;
	UsedDeleteListener(UsedCouponInteractor interactor,boolean single) {
		this.owner = interactor;
		this.single=single;
	}
	@Override
	public void onReady(HttpSettingParams settingParams) {
		
	}

	/**
	 * Failures post nothing and leave the old delete result in place.
	 */
	@Override
	public void onError(HttpError error) {
		
	}

	@Override
	public void onEnd(HttpResponse response) {
		
		DeleteResult deleteResult = JDJSON.parseObject(response.getJSONObject().toString(),DeleteResult.class);
		owner.state.setDeleteResult(deleteResult);
		
		if(single){
			EventBus.getDefault().post(new CouponEvent("UsedSingleDeleteResult"));
		}else{
			EventBus.getDefault().post(new CouponEvent("UsedMultipleDeleteResult"));
		}
		
	}

}
