package com.lib.mycoupon.core.mvp.view.activity;

import com.weltetia.cleanmvp.presenter.BaseNavigator;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.ui.MvpBaseActivity;

/**
 *  领券活动优惠券 base
 */
public abstract class BaseCommonCouponActivity<P extends BasePresenter, N extends BaseNavigator> extends MvpBaseActivity<P, N> {

}
