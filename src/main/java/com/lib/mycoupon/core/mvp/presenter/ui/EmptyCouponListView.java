/*
 * Gives every CouponCountdownView method, plus IBaseUI's showToast, an empty body, so a presenter
 * can hold this instead of null and call its view without checks. Nothing is stored, returned or
 * thrown; each call and its arguments are simply lost.
 */
package com.lib.mycoupon.core.mvp.presenter.ui;

import com.lib.mycoupon.core.mvp.model.entity.BaseEntity;
import com.lib.mycoupon.core.mvp.model.entity.ConvertibleCouponEntity;
import com.lib.mycoupon.core.mvp.model.entity.CouponEntity;
import com.lib.mycoupon.core.mvp.model.entity.ShareSellAuthEntity;
import com.weltetia.common.entity.ShareInfo;

import java.util.ArrayList;

/**
 * Stands in for the unused-coupon screen while none is attached, so late replies change nothing.
 */
public final class EmptyCouponListView implements CouponCountdownView {

    /**
     * The list is not kept, so data that arrives while this is attached has to be loaded again for
     * a real screen.
     */
    @Override
    public void onCouponsLoadedAt(ArrayList<BaseEntity> list, String count, int index) {
    }

    @Override
    public void onCouponsLoaded(ArrayList<BaseEntity> list) {
    }

    @Override
    public void updateAdapter(ArrayList<BaseEntity> list, String count) {
    }

    @Override
    public void refreshAdapter() {
    }

    @Override
    public void refreshHeader() {
    }

    /**
     * Neither changeType nor position is used, so no range is checked.
     */
    @Override
    public void onItemChanged(int changeType, int position) {
    }

    @Override
    public void setFooterState(String type) {
    }

    @Override
    public void updateBatchDeleteText(int count) {
    }

    @Override
    public void updateUnusedCount(int count) {
    }

    @Override
    public void onToggle(boolean enter) {
    }

    @Override
    public void exitBatchMode() {
    }

    /**
     * No dialog appears, so no confirmation can come back from it while this stands in.
     */
    @Override
    public void showDeleteDialog(String couponsIds) {
    }

    @Override
    public void showCannotDeleteDialog() {
    }

    @Override
    public void showDeleteExceedDialog(boolean isBatchDelete, int count) {
    }

    /**
     * The batch id is dropped with the dialog it would have shown.
     */
    @Override
    public void showBatchDeleteDialog(String batchId) {
    }

    @Override
    public void showReceiveDialog(ConvertibleCouponEntity entity) {
    }

    @Override
    public void showConvertToast(boolean success) {
    }

    @Override
    public void showAuthDialog(ShareSellAuthEntity authEntity) {
    }

    @Override
    public void showAuthRequiredDialog(ShareSellAuthEntity authEntity) {
    }

    @Override
    public void showShareDialog(CouponEntity couponEntity, boolean doShare) {
    }

    @Override
    public void showSellDialog(CouponEntity couponEntity) {
    }

    /**
     * The ShareInfo is ignored and no sharing starts.
     */
    @Override
    public void shareCoupon(ShareInfo shareInfo) {
    }

    @Override
    public void showCancelShareFailed() {
    }

    @Override
    public void markUsageRedDot() {
    }

    @Override
    public void onSellResult(boolean isSuccess, String msg, CouponEntity coupon) {
    }

    @Override
    public void setAllDeleteSwitch(int isAllDelete) {
    }

    @Override
    public void goCouponCenterText(String tag) {
    }

    @Override
    public void goCouponCenterImg(String tag) {
    }

    @Override
    public void goCouponMarketText(String tag, String marketId, String couponInfo) {
    }

    /**
     * All six notice-bar arguments are discarded; the bar neither appears nor changes.
     */
    @Override
    public void showInformBar(String content, boolean changeType, int index, int position, int id, int nowId) {
    }

    @Override
    public void hideInformBar() {
    }

    @Override
    public void dismissInformBar() {
    }

    @Override
    public void refocusWindow() {
    }

    /**
     * Navigation requests are dropped; no page opens.
     */
    @Override
    public void openCouponPage(int couponTo) {
    }

    @Override
    public void openCouponCenter() {
    }

    @Override
    public void showPlatformLimit(CouponEntity couponEntity) {
    }

    @Override
    public void refreshVisibleItems(ArrayList<CouponEntity> entities) {
    }

    /**
     * The runnable is neither run nor stored, so work the presenter schedules here is lost, not
     * deferred.
     */
    @Override
    public void postRunnable(Runnable runnable) {
    }

    @Override
    public void postDelayed200(Runnable runnable) {
    }

    /**
     * showToast comes from IBaseUI; messages raised while detached are not shown.
     */
    @Override
    public void showToast(String msg) {
    }
}
