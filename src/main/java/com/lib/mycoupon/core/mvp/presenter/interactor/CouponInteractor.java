/*
 * Issues the four requests behind the coupon overview screen: the coupon rule, a one-item page of
 * used coupons, a one-item page of expired coupons, and the search filter types. Each load method
 * builds an HttpSetting for the "personal_host" host with its own function id. It then attaches a
 * listener that holds this interactor and queues the setting on an async HttpGroup. The listeners
 * parse the reply into the shared CouponState and then call the presenter's handle method. Results
 * are therefore only announced if setPresenter has been called by the time each response arrives.
 */
package com.lib.mycoupon.core.mvp.presenter.interactor;

import android.content.Context;

import com.weltetia.cleanmvp.engine.HttpGroupUtil;
import com.weltetia.cleanmvp.presenter.BaseInteractor;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.jdsdk.config.HostConfig;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;
import com.lib.mycoupon.core.mvp.model.state.CouponState;
import com.lib.mycoupon.core.mvp.presenter.listener.CouponEventListener;

public final class CouponInteractor extends BaseInteractor {

	private Context context;
	private IMyActivity activity;
	/**
	 * Package-private so the listeners in this package can store results into it; created once in
	 * the constructor and returned as is by getState.
	 */
	CouponState state;
	/**
	 * Read by the listeners when a response arrives, not when the request is queued; while it is
	 * null, results are stored but nobody is told.
	 */
	CouponEventListener presenter;

	public CouponInteractor(Context context) {
		this.context = context;

		// activity stays null when the context is not an IMyActivity, and that null is then passed
		// to the pool factory by the load methods that take it.
		if (context instanceof IMyActivity) {
			this.activity = (IMyActivity) context;
		}

		state = new CouponState();
	}

	public void setPresenter(CouponEventListener presenter) {

		this.presenter = presenter;

	}

	public CouponState getState() {
		return state;
	}

	@Override
	public void clearState(int clearType) {

	}

	/**
	 * Unlike the other loads here, this one takes its pool from the no-argument factory rather
	 * than the one given the activity.
	 */
	public void loadCouponRule() {
		HttpSetting setting = new HttpSetting();

		setting.setHost(HostConfig.getInstance().getHost(
				"personal_host"));

		setting.setEffect(0);

		setting.setFunctionId("couponRule");

		setting.setListener(new CouponRuleListener(this));

		HttpGroup httpGroup = new HttpGroupUtil().getHttpGroupaAsynPool();

		httpGroup.add(setting);
	}

	/**
	 * 发送优惠券请求
	 */

	public void loadUsedCoupons() {

		HttpSetting httpSetting = new HttpSetting();

		// 1.set host
		httpSetting.setHost(HostConfig.getInstance().getHost(
				"personal_host"));

		// 2.set function id
		httpSetting.setFunctionId("configUsedCouponList");

		httpSetting.setNotifyUser(false);

		httpSetting.setEffect(0);

		// 3.params
		httpSetting.putJsonParam("page", "1");
		// Only page 1 with a page size of 1 is asked for; UsedCouponNumListener stores the parsed
		// reply as the used entity and signals ShowUsedCouponNum.
		httpSetting.putJsonParam("pageSize", "1");

		// 4.listener

		httpSetting.setListener(new UsedCouponNumListener(this));

		HttpGroup httpGroup = new HttpGroupUtil()
				.getHttpGroupaAsynPool(activity, null);

		httpGroup.add(httpSetting);

	}

	/**
	 * 发送优惠券请求
	 */

	public void loadExpiredCoupons() {

		HttpSetting httpSetting = new HttpSetting();

		// 1.set host
		httpSetting.setHost(HostConfig.getInstance().getHost(
				"personal_host"));

		// 2.set function id
		httpSetting.setFunctionId("configExpiredCouponList");

		// 3.params
		httpSetting.putJsonParam("page", "1");
		httpSetting.putJsonParam("pageSize", "1");

		httpSetting.setEffect(0);

		// 4.listener

		httpSetting.setListener(new ExpiredCouponNumListener(this));

		HttpGroup httpGroup = new HttpGroupUtil()
				.getHttpGroupaAsynPool(activity, null);

		httpGroup.add(httpSetting);

	}

	/**
	 * 搜索筛选
	 */

	public void loadSearchCouponType() {
		HttpSetting httpSetting = new HttpSetting();

		httpSetting.setHost(HostConfig.getInstance().getHost(
				"personal_host"));

		// Sends no JSON params and sets neither the effect nor the notify flag, so the HttpSetting
		// defaults apply.
		httpSetting.setFunctionId("getSearchCouponType");

		httpSetting.setListener(new SearchFilterListener(this));

		HttpGroup httpGroup = new HttpGroupUtil()
				.getHttpGroupaAsynPool(activity, null);

		httpGroup.add(httpSetting);
	}

	@Override
	public void cancleIO() {

	}

}
