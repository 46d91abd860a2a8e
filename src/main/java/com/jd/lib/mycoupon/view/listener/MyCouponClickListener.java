/*
 * Routes each click to one MyCouponActivity method chosen by the clicked view's id, so one
 * instance can serve the title bar, list controls, the share and sell dialogs, the batch-edit bar
 * and the retry button. The batch-delete flag is read from the MyCouponState singleton on every
 * click. Only the back and coupon-center ids consult it, sending the click through skipWarn
 * instead of acting. Ids that match no branch are ignored.
 */
package com.jd.lib.mycoupon.view.listener;

import android.view.View;

import com.jd.lib.mycoupon.R;
import com.jd.lib.mycoupon.entity.JdCoupon;
import com.jd.lib.mycoupon.state.MyCouponState;
import com.jd.lib.mycoupon.view.activity.MyCouponActivity;

/**
 * Clicks on the "my coupons" screen, its dialogs and its empty and error pages, by view id. Leaving
 * the screen while batch deleting asks first.
 */
public class MyCouponClickListener implements View.OnClickListener {
    /**
     * Held for the listener's lifetime; every branch calls into it.
     */
    private final MyCouponActivity activity;

    public MyCouponClickListener(MyCouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Read per click rather than cached, so entering or leaving batch mode needs no new
        // listener.
        boolean batchEdit = MyCouponState.getInstance().isBatchDeleteEdit;
        int id = v.getId();
        if (id == R.id.title_back) {
            if (batchEdit) {
                // skipWarn receives myCouponBack, not the clicked title_back id, so its handler
                // must recognise that id.
                activity.skipWarn(R.id.myCouponBack);
            } else {
                activity.finish();
            }
        } else if (id == R.id.jumpToCouponCenter) {
            if (batchEdit) {
                activity.skipWarn(R.id.jumpToCouponCenter);
            } else {
                activity.jumpToCouponCenter();
            }
        } else if (id == R.id.jumpToCouponMarket) {
            activity.jumpToCouponMarket();
        } else if (id == R.id.title_more) {
            activity.clickTitleMore();
        } else if (id == R.id.my_coupon_all_overview_use_button) {
            activity.clickUnusedCouponTitle();
        } else if (id == R.id.usageRecordLayout) {
            activity.switchToHasBeenUsedCoupon();
        } else if (id == R.id.my_coupon_all_overview_expired_button) {
            activity.switchToExpiredCoupon();
        } else if (id == R.id.my_coupon_fetch_num_layout || id == R.id.expectReceiveNoticeOnEmptyData) {
            activity.clickFetchNumberLayout();
        } else if (id == R.id.my_coupon_fetch_num_layout_close) {
            activity.clickFetchNumLayoutClose();
        } else if (id == R.id.onKeyToTop) {
            activity.clickOnKeyTop();
        } else if (id == R.id.shareDialogWindow || id == R.id.shareClose) {
            activity.hideShareDialog();
        } else if (id == R.id.weChatFriend || id == R.id.weChatFriendsCircle) {
            // The dialog is hidden first, then the coupon stored under tag R.id.coupon is passed
            // on; that tag must hold a JdCoupon or the cast throws. The byte is 0 for weChatFriend
            // and 1 for weChatFriendsCircle.
            activity.hideShareDialog();
            activity.getShareUrl((JdCoupon) v.getTag(R.id.coupon), (byte) (id == R.id.weChatFriend ? 0 : 1));
        } else if (id == R.id.sharedRule) {
            activity.jumpToCouponShareRulePage();
        } else if (id == R.id.sellDialogWindow || id == R.id.sellClose) {
            activity.hideSellDialog();
        } else if (id == R.id.affirmSell) {
            // Same order as sharing: hide the dialog, then start the sale for the tagged coupon.
            activity.hideSellDialog();
            activity.startSell((JdCoupon) v.getTag(R.id.coupon));
        } else if (id == R.id.sellRule) {
            activity.jumpToCouponSellRulePage();
        } else if (id == R.id.batchDelete) {
            activity.clickBatchDelete();
        } else if (id == R.id.cancel) {
            activity.clickBatchEditCancel();
        } else if (id == R.id.allSelect) {
            activity.clickBatchEditAllSelect();
        } else if (id == com.weltetia.common.R.id.jd_tip_button) {
            activity.clickAgainLoad();
        }
    }
}
