/*
 * Empty bodies for every FetchCouponUI call and IBaseUI's showToast let a presenter keep a
 * non-null view reference when no screen is attached.
 */
package com.lib.mycoupon.core.mvp.presenter.ui;

import com.lib.mycoupon.core.mvp.model.entity.BaseEntity;
import com.lib.mycoupon.core.mvp.model.entity.FetchResult;

import java.util.ArrayList;

/**
 * Stands in for the screen while none is attached, so replies that arrive late change nothing.
 */
public final class NullFetchCouponUI implements FetchCouponUI {

    @Override
    public void showFirstPageList(ArrayList<BaseEntity> list) {
    }

    @Override
    public void showNextPageList(ArrayList<BaseEntity> list) {
    }

    @Override
    public void showError(ArrayList<BaseEntity> list) {
    }

    /**
     * notifyType and position are both ignored, so no position is range-checked.
     */
    @Override
    public void refreshItem(int notifyType, int position) {
    }

    @Override
    public void setFooterState(String state) {
    }

    @Override
    public void jumpToCouponCenter() {
    }

    /**
     * No screen opens; the FetchResult is discarded.
     */
    @Override
    public void jumpToActivity(FetchResult result) {
    }

    @Override
    public void showToast(String msg) {
    }
}
