/*
 * Declares the calls that the presenter, adapters and listeners make on the my-coupons screen.
 * These cover moving to other coupon pages and handling clicks and batch-delete editing. They load
 * the first and next pages of the unused, used and expired lists, each with its own completion
 * call carrying a position, and show the counts. They also run the share and sell flows with their
 * dialogs and withdrawals, and report the outcome of delete, conversion and network requests.
 */
package com.jd.lib.mycoupon.view.iview;

import com.jd.lib.mycoupon.entity.IsSharedOrSellResult;
import com.jd.lib.mycoupon.entity.JdCoupon;
import com.weltetia.cleanmvp.presenter.IBaseUI;
import com.weltetia.common.entity.ShareInfo;

/**
 * The "my coupons" screen as its presenter and listeners see it.
 */
public interface IMyCouponView extends IBaseUI {

    void showProgress();

    void hideProgress();

    void jumpToCouponMarket();

    void jumpToCouponCenter();

    void jumpToCouponShareRulePage();

    void jumpToCouponSellRulePage();

    void clickBatchEditAllSelect();

    void clickBatchEditCancel();

    void clickBatchDelete();

    void clickFetchNumLayoutClose();

    void clickFetchNumberLayout();

    /**
     * The pull-down refresh calls this after it requests the coupon summary.
     */
    void clickAgainLoad();

    void clickOnKeyTop();

    void clickTitleMore();

    void clickUnusedCouponTitle();

    void switchToExpiredCoupon();

    void switchToHasBeenUsedCoupon();

    void exitBatchDeleteEdit();

    void updateCouponRule();

    /**
     * UnusedCouponAdapter calls updateAlreadySelectNumber and then this method after each check
     * box click.
     */
    void updateCouponListAllSelectStatus();

    void updateAlreadySelectNumber();

    void updateCouponPosition();

    void updateFetchCouponNumResult();

    /**
     * Lets CouponListScrollListener call showOnKeyToTop or hideOnKeyToTop only when the wanted
     * state differs from the current one.
     */
    boolean isOnKeyToTopShow();

    void showOnKeyToTop();

    void hideOnKeyToTop();

    void getUnusedCouponData();

    void getUsedCouponData();

    void getOverdueCouponData();

    /**
     * The unused list's next page, which CouponListLoadMoreListener chooses when the current type
     * is TYPE_UNUSED.
     */
    void getNextPageCouponList();

    void getNextPageUsedCouponData();

    void getNextPageOverdueCouponData();

    void unusedCouponDataLoadComplete(int curPos);

    void usedCouponDataLoadComplete(int curPos);

    void overdueCouponDataLoadComplete(int curPos);

    void showUnusedCouponNum();

    void showUsedCouponNum(boolean fromRefresh);

    void showExpiredCouponNum();

    /**
     * UnusedCouponAdapter passes IsSharedOrSellResult.share or IsSharedOrSellResult.sell as
     * dialogType.
     */
    void isSharedOrSell(byte dialogType, JdCoupon coupon);

    void notPassAutonymAuthentication();

    void exceedShareMaxOperationTime(IsSharedOrSellResult isShareOrSell);

    void exceedSellMaxOperationTime(IsSharedOrSellResult isShareOrSell);

    void showShareDialog(JdCoupon coupon);

    void hideShareDialog();

    void getShareUrl(JdCoupon coupon, byte shareType);

    void startShare(ShareInfo shareInfo);

    void showSellDialog(JdCoupon coupon);

    void hideSellDialog();

    void startSell(JdCoupon coupon);

    void sellSuccess(JdCoupon coupon);

    void cancelShare(JdCoupon coupon);

    void cancelShareSuccess();

    void cancelShareFail();

    void cancelSell(JdCoupon coupon);

    void cancelSellSuccess();

    void cancelSellFail();

    void canConversion();

    void cannotConversion();

    void deleteSuccess();

    void deleteFail();

    void convertibleCouponSucceed();

    void convertibleCouponFail();

    void showReceiveNewCouponResult();

    void networkProtocolError();

    void jdServerError();

    void commonNetWorkErrorTost();
}
