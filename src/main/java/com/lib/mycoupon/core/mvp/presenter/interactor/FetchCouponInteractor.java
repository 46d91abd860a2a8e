/*
 * Backs the coupon-collecting screen. fetchCouponList loads ten-item pages of available coupons,
 * and bindCoupon sends a bind request for a single coupon. Both build an HttpSetting on the
 * "personal_host" host, attach a listener holding this interactor and queue it on an async
 * HttpGroup. The listeners write into the shared FetchCouponState and post CouponEvent messages on
 * the default EventBus.
 */
package com.lib.mycoupon.core.mvp.presenter.interactor;

import android.content.Context;
import android.text.TextUtils;

import com.weltetia.cleanmvp.engine.HttpGroupUtil;
import com.weltetia.cleanmvp.presenter.BaseInteractor;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.jdsdk.config.HostConfig;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;
import com.lib.mycoupon.core.mvp.model.state.FetchCouponState;

public final class FetchCouponInteractor extends BaseInteractor {

	private Context context;
	private IMyActivity activity;

	FetchCouponState state;

	public FetchCouponInteractor(Context context) {
		this.context = context;

		if (context instanceof IMyActivity) {
			this.activity = (IMyActivity) context;
		}
		state = new FetchCouponState();

	}

	public FetchCouponState getState() {
		return state;
	}

	@Override
	public void clearState(int clearType) {

	}

	/**
	 * 绑定券给用户
	 * 
	 * @param couponId
	 * @param batchId
	 */
	public void bindCoupon(String couponId, String batchId, final int position) {

		// If either id is null or empty, nothing is sent and no event follows, so the caller gets
		// no result for that position.
		if (!TextUtils.isEmpty(couponId) && !TextUtils.isEmpty(batchId)) {

			HttpSetting setting = new HttpSetting();

			setting.setFunctionId("bindCoupon");

			setting.setNotifyUser(false);

			setting.putJsonParam("couponId", couponId);
			setting.putJsonParam("batchId", batchId);

			setting.setHost(HostConfig.getInstance().getHost(
					"personal_host"));

			// position is carried through to the ShowFetchResult event, so the event names the row
			// index the caller passed.
			setting.setListener(new FetchResultListener(this, position));

			// Uses the no-argument pool factory, unlike fetchCouponList, which passes the
			// activity.
			HttpGroup httpGroup = new HttpGroupUtil().getHttpGroupaAsynPool();

			httpGroup.add(setting);
		}

	}


	public void fetchCouponList(int page) {
		HttpSetting httpSetting = new HttpSetting();

		httpSetting.setHost(HostConfig.getInstance().getHost(
				"personal_host"));

		httpSetting.setFunctionId("configGetCouponList");

		// This effect is overwritten below: page 1 ends with effect 1 and any other page with
		// effect 0.
		httpSetting.setEffect(0);
		httpSetting.putJsonParam("page", String.valueOf(page));

		httpSetting.putJsonParam("pageSize", "10");

		if (page == 1) {
			httpSetting.setEffect(1);
		} else {
			httpSetting.setEffect(0);
		}

		httpSetting.setListener(new CouponListListener(this));

		HttpGroup httpGroup = new HttpGroupUtil()
				.getHttpGroupaAsynPool(activity, null);

		httpGroup.add(httpSetting);
	}

	@Override
	public void cancleIO() {

	}

}
