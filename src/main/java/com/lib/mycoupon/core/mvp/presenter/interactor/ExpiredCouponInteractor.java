/*
 * Drives the expired-coupon list screen with three requests: a paged list that can be searched, a
 * single-item patch fetch, and deletion of selected coupons. Each method builds an HttpSetting on
 * the "personal_host" host, attaches a listener holding this interactor and queues it on an async
 * HttpGroup given the activity. The listeners fill the shared ExpiredCouponState and post
 * LabelPair events on the default EventBus. A screen reads the state after it receives the
 * matching event.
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
import com.lib.mycoupon.core.mvp.model.entity.DeleteCouponEntity;
import com.lib.mycoupon.core.mvp.model.state.ExpiredCouponState;

import java.util.ArrayList;

public final class ExpiredCouponInteractor extends BaseInteractor {

	private Context context;
	private IMyActivity activity;

	/**
	 * Package-private so the listeners can write their results into it; a single instance lives as
	 * long as the interactor.
	 */
	ExpiredCouponState state;

	public ExpiredCouponInteractor(Context context) {
		this.context = context;

		if (context instanceof IMyActivity) {
			this.activity = (IMyActivity) context;
		}
		state = new ExpiredCouponState();

	}

	public ExpiredCouponState getState() {
		return state;
	}

	@Override
	public void clearState(int clearType) {

	}

	public void loadExpiredCouponList(int page, String searchText) {

		HttpSetting setting = new HttpSetting();

		setting.setHost(HostConfig.getInstance().getHost(
				"personal_host"));

		setting.setFunctionId("configExpiredCouponList");

		setting.setNotifyUser(false);
		
		// Page 1 gets effect 1 and later pages get effect 0. A non-empty search below overrides
		// this to 1 even on later pages; for example, page 3 with text "abc" ends with effect 1.
		if (page == 1) {
			setting.setEffect(1);
		} else {
			setting.setEffect(0);
		}

		// Null or empty search text adds no pageArea param and leaves the effect chosen above.
		if (!TextUtils.isEmpty(searchText)) {
			setting.putJsonParam("pageArea", searchText);
			setting.setEffect(1);
		}

		setting.putJsonParam("page", String.valueOf(page));

		setting.putJsonParam("pageSize", "10");

		setting.setListener(new ExpiredCouponListListener(this));

		HttpGroup httpGroup = new HttpGroupUtil()
				.getHttpGroupaAsynPool(activity, null);

		httpGroup.add(setting);

	}

	public void deleteCoupons(ArrayList<DeleteCouponEntity> couponInfo,
			boolean singleOrMuliple) {
		HttpSetting setting = new HttpSetting();

		setting.setHost(HostConfig.getInstance().getHost(
				"personal_host"));

		setting.setFunctionId("deleteCouponFinance");

		setting.setNotifyUser(false);


		// The list is handed to putJsonParam as is. The singleOrMuliple flag is not sent; only the
		// listener uses it, to pick the result event.
		setting.putJsonParam("couponInfo", couponInfo);

		setting.setListener(new ExpiredDeleteListener(this, singleOrMuliple));

		HttpGroup httpGroup = new HttpGroupUtil()
				.getHttpGroupaAsynPool(activity, null);

		httpGroup.add(setting);

	}

	public void loadPatchCoupon(int page) {
		HttpSetting setting = new HttpSetting();

		setting.setHost(HostConfig.getInstance().getHost(
				"personal_host"));

		setting.setFunctionId("configExpiredCouponList");

		setting.setNotifyUser(false);

		setting.putJsonParam("page", String.valueOf(page));

		// With a page size of 1, page n addresses the nth coupon; for example, page 11 is the
		// first item of the list's second ten-item page.
		setting.putJsonParam("pageSize", "1");

		setting.setListener(new ExpiredPatchListener(this));

		HttpGroup httpGroup = new HttpGroupUtil()
				.getHttpGroupaAsynPool(activity, null);

		httpGroup.add(setting);

	}

	@Override
	public void cancleIO() {

	}

}
