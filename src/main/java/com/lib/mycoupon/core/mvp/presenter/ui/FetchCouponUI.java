package com.lib.mycoupon.core.mvp.presenter.ui;

import com.lib.mycoupon.core.mvp.model.entity.BaseEntity;
import com.lib.mycoupon.core.mvp.model.entity.FetchResult;
import com.weltetia.cleanmvp.presenter.IBaseUI;

import java.util.ArrayList;

/**
 * What FetchCouponPresenter asks of the screen that lists the coupons waiting to be received.
 */
public interface FetchCouponUI extends IBaseUI {

    void showFirstPageList(ArrayList<BaseEntity> list);

    void showNextPageList(ArrayList<BaseEntity> list);

    void showError(ArrayList<BaseEntity> list);

    /**
     * @param notifyType 0 changes the row, 1 removes it, 2 inserts one
     */
    void refreshItem(int notifyType, int position);

    void setFooterState(String state);

    void jumpToCouponCenter();

    void jumpToActivity(FetchResult result);
}
