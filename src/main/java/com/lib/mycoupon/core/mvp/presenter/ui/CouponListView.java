/*
 * Covers list display and paging, item changes, batch-delete counts and select-all, delete
 * dialogs, leaving batch mode and opening the coupon home. showToast is inherited from IBaseUI;
 * NullCouponListView implements every call as a no-op and must gain a body for any addition.
 */
package com.lib.mycoupon.core.mvp.presenter.ui;

import com.lib.mycoupon.core.mvp.model.entity.BaseEntity;
import com.weltetia.cleanmvp.presenter.IBaseUI;

import java.util.ArrayList;

/**
 * What ExpiredCouponPresenter asks of the expired-coupon list screen.
 */
public interface CouponListView extends IBaseUI {

    void showCoupons(ArrayList<BaseEntity> data, String countNum);

    void onCouponsLoaded(ArrayList<BaseEntity> data);

    void updateAdapter(ArrayList<BaseEntity> couponsList, String countNum);

    void onDataChanged();

    void onItemChanged(int itemType, int position);

    void onLoadMoreState(String state);

    void updateBatchDeleteText(int count);

    void setCheckAllSilently(boolean isChecked);

    void updateCouponCount(int count);

    void showDeleteDialog(String couponCode);

    void showCannotDeleteDialog();

    void showDeleteExceedDialog(boolean deleteExceed, int maxCount);

    void exitBatchMode();

    void openCouponHome();
}
