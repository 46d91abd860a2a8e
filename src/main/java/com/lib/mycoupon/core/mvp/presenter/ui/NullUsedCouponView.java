/*
 * Gives every UsedCouponView call, and IBaseUI's showToast, an empty body so a presenter can keep
 * calling its view with no screen attached and no null checks. Nothing is stored.
 */
package com.lib.mycoupon.core.mvp.presenter.ui;

import com.lib.mycoupon.core.mvp.model.entity.BaseEntity;

import java.util.ArrayList;

/**
 * Stands in for the used-coupon screen while none is attached, so late replies change nothing.
 */
public final class NullUsedCouponView implements UsedCouponView {

    /**
     * The coupons and usage count are dropped; a real screen needs a fresh load.
     */
    @Override
    public void showCoupons(ArrayList<BaseEntity> coupons, String usageNum) {
    }

    @Override
    public void onCouponsLoaded(ArrayList<BaseEntity> coupons) {
    }

    @Override
    public void bindCouponList(ArrayList<BaseEntity> coupons, String usageNum) {
    }

    @Override
    public void refreshAdapter() {
    }

    @Override
    public void notifyAdapterItem(int mode, int position) {
    }

    @Override
    public void setLoadMoreState(String state) {
    }

    @Override
    public void updateBatchDeleteCount(int deleteCount) {
    }

    @Override
    public void setSelectAllChecked(boolean isAllChecked) {
    }

    @Override
    public void updateUsedCouponNum(int count) {
    }

    @Override
    public void showDeleteConfirmDialog(String couponCode) {
    }

    @Override
    public void showCannotDeleteDialog() {
    }

    @Override
    public void showDeleteExceedDialog(boolean checkLimit, int deleteMax) {
    }

    @Override
    public void exitBatchMode() {
    }

    /**
     * Neither withdraw confirmation appears while this stands in, so none can be confirmed.
     */
    @Override
    public void showCancelSellDialog() {
    }

    @Override
    public void showCancelShareDialog() {
    }

    /**
     * Outcomes of withdrawing a sale or share reach no screen; success flag and message are both
     * dropped.
     */
    @Override
    public void onSellCancelResult(boolean isSuccess, String msg) {
    }

    @Override
    public void onShareCancelResult(boolean isSuccess, String msg) {
    }

    @Override
    public void openCouponCenter() {
    }

    /**
     * Toasts are dropped too.
     */
    @Override
    public void showToast(String msg) {
    }
}
