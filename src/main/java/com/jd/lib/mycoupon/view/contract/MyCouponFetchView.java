package com.jd.lib.mycoupon.view.contract;

import com.weltetia.cleanmvp.presenter.IBaseUI;

/**
 * What MyCouponFetchPresenter asks of the older list of coupons waiting to be received.
 */
public interface MyCouponFetchView extends IBaseUI {

    void showProgress();

    void updateFetchList();

    void receiveCoupon(String couponId);

    void notFoundData();

    void loadError();

    void receiveFail(String msg);

    void showReceiveSucceed(String msg);

    void reloadData();
}
