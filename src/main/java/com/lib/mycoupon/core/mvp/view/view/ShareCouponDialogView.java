/*
 * Shows a coupon share dialog. It inflates new_share_layout and attaches one shared
 * ShareCouponClickListener to the close view, the two share-target views and the rule view. On
 * showCoupon it binds a CouponEntity to the embedded CouponView. Taps reach the caller only as
 * CouponEvents through the CouponActionListener set with setListener.
 */
package com.lib.mycoupon.core.mvp.view.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lib.mycoupon.core.R;
import com.lib.mycoupon.core.mvp.model.entity.CouponEntity;
import com.lib.mycoupon.core.mvp.model.util.CouponActionListener;

public class ShareCouponDialogView extends LinearLayout {

    /**
     * Created by the field initializer, which runs after super() and before init(), so it is ready
     * when init() attaches it to the four views.
     */
    private View.OnClickListener clickListener = new ShareCouponClickListener(this);
    CouponActionListener listener;
    private CouponView couponView;

    public ShareCouponDialogView(Context context) {
        super(context);
        init();
    }

    public ShareCouponDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ShareCouponDialogView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The four clickable views are used without null checks, so new_share_layout must contain all
     * four ids.
     */
    private void init() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.new_share_layout,this,true);
        couponView = (CouponView) findViewById(R.id.coupon_view);
        ImageView shareClose = (ImageView) findViewById(R.id.shareClose);
        shareClose.setOnClickListener(clickListener);
        TextView weChatFriend = (TextView) findViewById(R.id.weChatFriend);
        weChatFriend.setOnClickListener(clickListener);
        TextView weChatCircle = (TextView) findViewById(R.id.weChatFriendsCircle);
        weChatCircle.setOnClickListener(clickListener);
        TextView shareRule = (TextView) findViewById(R.id.sharedRule);
        shareRule.setOnClickListener(clickListener);
    }

    /**
     * 展示对应的优惠券信息
     */
    public final void showCoupon(CouponEntity couponEntity, Activity activity) {
        // A null entity leaves the current binding unchanged.
        if(null != couponEntity) {
            couponView.bind(couponEntity,activity);
        }
    }

    public final void setListener(CouponActionListener listener) {
        this.listener = listener;
    }
}
