/*
 * A FrameLayout that, while being constructed, inflates a coupon-rule layout into itself and
 * caches its menu container and message-center item. Both constructors call initViews, so these
 * children exist before any other method runs.
 */
package com.lib.mycoupon.core.mvp.view.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.lib.mycoupon.core.R;

public class MoreMenuView extends FrameLayout {
    private MoreItemView messageCenterView;

    private LinearLayout moreMenuLayout;


    public MoreMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public MoreMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Passing true attaches the inflated views as children of this FrameLayout.
        LayoutInflater.from(getContext()).inflate(R.layout.new_more_coupon_rule_layout, this, true);
        moreMenuLayout = (LinearLayout)findViewById(R.id.more_menu_layout);
        messageCenterView = (MoreItemView) findViewById(R.id.coupon_message_center);
    }
}
