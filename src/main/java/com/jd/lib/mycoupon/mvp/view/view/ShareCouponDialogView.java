/*
 * Inflates a share-coupon layout into this LinearLayout, shows a coupon, and passes taps on four
 * controls (close, two WeChat share targets and rules) to a CouponDialogListener. Callers create
 * the view, register a listener with setCallback and supply a coupon with showCoupon. One shared
 * click listener serves all four controls and picks the listener method by view id.
 */
package com.jd.lib.mycoupon.mvp.view.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.lib.mycoupon.R;
import com.jd.lib.mycoupon.mvp.model.listener.CouponDialogListener;
import com.lib.mycoupon.core.mvp.model.entity.CouponEntity;

/**
 * Dialog view for sharing a coupon.
 */
public class ShareCouponDialogView extends LinearLayout {

    /**
     * Package-visible and null until setCallback is called. It is read fresh on each click, so a
     * later setCallback replaces the earlier target.
     */
    CouponDialogListener callback;
    private CouponView couponView;

    public ShareCouponDialogView(Context context) {
        super(context);
        initViews();
    }

    public ShareCouponDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ShareCouponDialogView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Attaching with this view as root lets the following lookups find the inflated children. The
     * clickListener field is already initialized here, because field initializers run before the
     * constructor body calls initViews.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.new_share_layout, this, true);
        couponView = (CouponView) findViewById(R.id.coupon_view);
        ImageView shareClose = (ImageView) findViewById(R.id.shareClose);
        shareClose.setOnClickListener(clickListener);
        TextView weChatFriend = (TextView) findViewById(R.id.weChatFriend);
        weChatFriend.setOnClickListener(clickListener);
        TextView weChatFriendsCircle = (TextView) findViewById(R.id.weChatFriendsCircle);
        weChatFriendsCircle.setOnClickListener(clickListener);
        TextView sharedRule = (TextView) findViewById(R.id.sharedRule);
        sharedRule.setOnClickListener(clickListener);
    }

    /**
     * A null entity is skipped, and the coupon shown before stays in place. Unlike the sell
     * dialog, this one shows no income text.
     */
    public final void showCoupon(CouponEntity info) {
        if (info != null) {
            couponView.setCoupon(info);
        }
    }

    public final void setCallback(CouponDialogListener listener) {
        this.callback = listener;
    }

    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            // Taps made before a listener is registered do nothing.
            if(null == callback){
                return;
            }

            // Each case sends exactly one control id to one listener method. Any other id matches
            // no case and is ignored.
            switch (view.getId()) {
                case R.id.shareClose: //close pop window
                    callback.close();
                    break;
                case R.id.weChatFriend: //friend
                    callback.wechatShare();
                    break;
                case R.id.weChatFriendsCircle:  //friend circle
                    callback.wechatZoneShare();
                    break;
                case R.id.sharedRule: //rules
                    callback.clickRule();
                    break;
            }
        }
    };
}
