/*
 * Inflates a fixed rule layout into itself and offers one setter for the rule text shown in its
 * content TextView.
 */
package com.lib.mycoupon.core.mvp.view.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lib.mycoupon.core.R;

/**
 * 领券中心标题和规则View
 */
public class CouponRuleView extends LinearLayout {

    private TextView ruleContent;

    public CouponRuleView(Context context) {
        super(context);
        initView();
    }

    public CouponRuleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CouponRuleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * Runs from every constructor so ruleContent exists before setRuleText. attachToRoot true
     * makes the inflated children direct children of this LinearLayout.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.new_coupon_rule_layout, this, true);
        ruleContent = (TextView) findViewById(R.id.coupon_rule_content);
    }

    /**
     * 设置规则文案
     * @param contentText
     */
    public final void setRuleText(String contentText){
        // Null or empty text keeps whatever the layout or the last call set.
        if (!TextUtils.isEmpty(contentText)){
            ruleContent.setText(contentText);
        }
    }

}
