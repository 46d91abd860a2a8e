/*
 * Maps taps on the share dialog's shareClose, weChatFriend, weChatFriendsCircle and sharedRule
 * views to ClickShareClose, ClickWeChat, ClickWechatCircle and ClickShareRule CouponEvents sent to
 * ShareCouponDialogView's listener.
 */
package com.lib.mycoupon.core.mvp.view.view;

import android.view.View;

import com.lib.mycoupon.core.R;
import com.lib.mycoupon.core.mvp.model.util.CouponEvent;

final class ShareCouponClickListener implements View.OnClickListener {

    final ShareCouponDialogView shareView;

    ShareCouponClickListener(ShareCouponDialogView shareView) {
        this.shareView = shareView;
    }

    @Override
    public final void onClick(View view) {
        // Nothing is sent while the listener is unset, and views with other ids are ignored.
        if(null != shareView.listener) {
            if(view.getId() == R.id.shareClose) {
                shareView.listener.onEvent(new CouponEvent("ClickShareClose"));
            } else if(view.getId() == R.id.weChatFriend) {
                shareView.listener.onEvent(new CouponEvent("ClickWeChat"));
            } else if(view.getId() == R.id.weChatFriendsCircle) {
                shareView.listener.onEvent(new CouponEvent("ClickWechatCircle"));
            } else if(view.getId() == R.id.sharedRule) {
                shareView.listener.onEvent(new CouponEvent("ClickShareRule"));
            }
        }
    }
}
