/*
 * Parses the whole coupon-rule response into a CouponRuleEntity and stores it in the owning
 * CouponInteractor's state. It then tells that interactor's presenter, through handle, with
 * myCouponUpdateCouponRuleEvent.
 */
package com.lib.mycoupon.core.mvp.presenter.interactor;

import com.jd.framework.json.JDJSON;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup.HttpSettingParams;
import com.weltetia.jdsdk.network.toolbox.HttpGroup.OnCommonListener;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.lib.mycoupon.core.mvp.model.entity.CouponRuleEntity;
import com.lib.mycoupon.core.mvp.model.util.CouponEvent;

import org.json.JSONObject;

final class CouponRuleListener implements OnCommonListener {
	final CouponInteractor owner;

	CouponRuleListener(CouponInteractor interactor) {
		this.owner = interactor;
	}

	@Override
	public void onReady(HttpSettingParams settingParams) {

	}

	/**
	 * Errors are ignored: the state keeps its old rule and no event reaches the presenter.
	 */
	@Override
	public void onError(HttpError error) {

	}

	@Override
	public void onEnd(HttpResponse response) {

		JSONObject jsonObject = response.getJSONObject();

		CouponRuleEntity couponRuleEntity = JDJSON.parseObject(
				jsonObject.toString(), CouponRuleEntity.class);

		owner.state.setCouponRule(couponRuleEntity);

		// The presenter is read at response time, so if none is set the notification is skipped
		// while the rule is still stored.
		if (owner.presenter != null) {
			owner.presenter.handle(new CouponEvent(
					"myCouponUpdateCouponRuleEvent"));
		}

	}
}
