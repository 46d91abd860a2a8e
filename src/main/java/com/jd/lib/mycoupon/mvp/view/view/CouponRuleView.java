/*
 * Inflates a layout holding one text view and lets callers fill it with coupon rule text; every
 * constructor inflates first, so the text view exists before setRuleText can be called.
 */
package com.jd.lib.mycoupon.mvp.view.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.lib.mycoupon.R;

public class CouponRuleView extends LinearLayout{
	/**
	 * 优惠券规则显示
	 */
	private TextView ruleTextView;

	public CouponRuleView(Context context) {
		super(context);
		initView();
	}

	public CouponRuleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public CouponRuleView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView();
	}
	
	private void initView(){
		LayoutInflater.from(getContext()).inflate(R.layout.new_coupon_rule_layout, this, true);
		ruleTextView = (TextView) findViewById(R.id.coupon_rule_content);
	}
	
	public final void setRuleText(String ruleText) {
		// Null or empty text is ignored, so the view keeps whatever it showed before.
		if(!TextUtils.isEmpty(ruleText)){
			ruleTextView.setText(ruleText);
		}
	}

}
