/*
 * Covers list loading and binding, item notifications, load-more state, batch-delete counts and
 * select-all, delete dialogs, and the withdraw-sale and withdraw-share dialogs with their results.
 * showToast comes from IBaseUI. NullUsedCouponView implements all of it as no-ops and needs a
 * matching empty method for any addition here.
 */
package com.lib.mycoupon.core.mvp.presenter.ui;

import com.lib.mycoupon.core.mvp.model.entity.BaseEntity;
import com.weltetia.cleanmvp.presenter.IBaseUI;

import java.util.ArrayList;

/**
 * What UsedCouponPresenter asks of the used-coupon (usage record) list screen.
 */
public interface UsedCouponView extends IBaseUI {

    void showCoupons(ArrayList<BaseEntity> coupons, String usageNum);

    void onCouponsLoaded(ArrayList<BaseEntity> coupons);

    void bindCouponList(ArrayList<BaseEntity> coupons, String usageNum);

    void refreshAdapter();

    void notifyAdapterItem(int mode, int position);

    void setLoadMoreState(String state);

    void updateBatchDeleteCount(int deleteCount);

    void setSelectAllChecked(boolean isAllChecked);

    void updateUsedCouponNum(int count);

    void showDeleteConfirmDialog(String couponCode);

    void showCannotDeleteDialog();

    void showDeleteExceedDialog(boolean checkLimit, int deleteMax);

    void exitBatchMode();

    void showCancelSellDialog();

    void showCancelShareDialog();

    /**
     * Pairs with showCancelSellDialog; showCancelShareDialog pairs with onShareCancelResult below.
     */
    void onSellCancelResult(boolean isSuccess, String msg);

    void onShareCancelResult(boolean isSuccess, String msg);

    void openCouponCenter();
}
