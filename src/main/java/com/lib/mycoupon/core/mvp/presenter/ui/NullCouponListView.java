/*
 * Gives every CouponListView call, and IBaseUI's showToast, an empty body so a presenter can keep
 * calling its view after the screen goes away, without null checks. Arguments are ignored and
 * nothing is kept.
 */
package com.lib.mycoupon.core.mvp.presenter.ui;

import com.lib.mycoupon.core.mvp.model.entity.BaseEntity;

import java.util.ArrayList;

/**
 * Stands in for the expired-coupon screen while none is attached, so late replies change nothing.
 */
public final class NullCouponListView implements CouponListView {

    /**
     * Coupons shown while detached are dropped, so the list must be loaded again once a real
     * screen attaches.
     */
    @Override
    public void showCoupons(ArrayList<BaseEntity> data, String countNum) {
    }

    @Override
    public void onCouponsLoaded(ArrayList<BaseEntity> data) {
    }

    @Override
    public void updateAdapter(ArrayList<BaseEntity> couponsList, String countNum) {
    }

    @Override
    public void onDataChanged() {
    }

    @Override
    public void onItemChanged(int itemType, int position) {
    }

    @Override
    public void onLoadMoreState(String state) {
    }

    @Override
    public void updateBatchDeleteText(int count) {
    }

    @Override
    public void setCheckAllSilently(boolean isChecked) {
    }

    @Override
    public void updateCouponCount(int count) {
    }

    /**
     * No delete dialog opens, so no deletion can be confirmed through it.
     */
    @Override
    public void showDeleteDialog(String couponCode) {
    }

    @Override
    public void showCannotDeleteDialog() {
    }

    @Override
    public void showDeleteExceedDialog(boolean deleteExceed, int maxCount) {
    }

    @Override
    public void exitBatchMode() {
    }

    @Override
    public void openCouponHome() {
    }

    /**
     * Toasts are dropped as well.
     */
    @Override
    public void showToast(String msg) {
    }
}
