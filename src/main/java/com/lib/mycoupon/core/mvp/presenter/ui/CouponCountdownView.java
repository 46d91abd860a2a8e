/*
 * Covers list loads and partial updates, batch-delete counts and mode, dialogs for deleting,
 * receiving, sharing and selling, the notice bar, navigation and scheduling work on the screen.
 * showToast comes from IBaseUI, as EmptyCouponListView's override beside these methods shows.
 * EmptyCouponListView implements all of it as no-ops, so any method added here needs a matching
 * empty body there.
 */
package com.lib.mycoupon.core.mvp.presenter.ui;

import com.lib.mycoupon.core.mvp.model.entity.BaseEntity;
import com.lib.mycoupon.core.mvp.model.entity.ConvertibleCouponEntity;
import com.lib.mycoupon.core.mvp.model.entity.CouponEntity;
import com.lib.mycoupon.core.mvp.model.entity.ShareSellAuthEntity;
import com.weltetia.common.entity.ShareInfo;
import com.weltetia.cleanmvp.presenter.IBaseUI;

import java.util.ArrayList;

/**
 * What UnUsedCouponPresenter asks of the unused-coupon list screen.
 */
public interface CouponCountdownView extends IBaseUI {

    void onCouponsLoadedAt(ArrayList<BaseEntity> list, String count, int index);

    void onCouponsLoaded(ArrayList<BaseEntity> list);

    void updateAdapter(ArrayList<BaseEntity> list, String count);

    void refreshAdapter();

    void refreshHeader();

    void onItemChanged(int changeType, int position);

    void setFooterState(String type);

    void updateBatchDeleteText(int count);

    void updateUnusedCount(int count);

    void onToggle(boolean enter);

    void exitBatchMode();

    void showDeleteDialog(String couponsIds);

    void showCannotDeleteDialog();

    void showDeleteExceedDialog(boolean isBatchDelete, int count);

    void showBatchDeleteDialog(String batchId);

    void showReceiveDialog(ConvertibleCouponEntity entity);

    void showConvertToast(boolean success);

    void showAuthDialog(ShareSellAuthEntity authEntity);

    void showAuthRequiredDialog(ShareSellAuthEntity authEntity);

    void showShareDialog(CouponEntity couponEntity, boolean doShare);

    void showSellDialog(CouponEntity couponEntity);

    void shareCoupon(ShareInfo shareInfo);

    void showCancelShareFailed();

    void markUsageRedDot();

    void onSellResult(boolean isSuccess, String msg, CouponEntity coupon);

    void setAllDeleteSwitch(int isAllDelete);

    void goCouponCenterText(String tag);

    void goCouponCenterImg(String tag);

    void goCouponMarketText(String tag, String marketId, String couponInfo);

    void showInformBar(String content, boolean changeType, int index, int position, int id, int nowId);

    void hideInformBar();

    void dismissInformBar();

    void refocusWindow();

    void openCouponPage(int couponTo);

    void openCouponCenter();

    void showPlatformLimit(CouponEntity couponEntity);

    void refreshVisibleItems(ArrayList<CouponEntity> entities);

    /**
     * Scheduling goes through the view, so while EmptyCouponListView is attached the runnable is
     * dropped and never runs.
     */
    void postRunnable(Runnable runnable);

    void postDelayed200(Runnable runnable);
}
