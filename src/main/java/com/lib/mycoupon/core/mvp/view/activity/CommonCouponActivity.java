/*
 * Abstract activity base that adds no members of its own and only passes its type parameters
 * upward.
 */
package com.lib.mycoupon.core.mvp.view.activity;

import com.weltetia.cleanmvp.presenter.BaseNavigator;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.ui.MvpBaseActivity;

/**
 * Subclasses pick concrete presenter and navigator types, which go unchanged to MvpBaseActivity.
 */
public abstract class CommonCouponActivity<Presenter extends BasePresenter, Navigator extends BaseNavigator> extends MvpBaseActivity<Presenter, Navigator> {
}
