/*
 * Shows a fixed network-error page by inflating a shared state-page layout and filling its icon
 * and three tip lines with this module's error strings; the layout's button is hidden, so the view
 * offers no action of its own.
 */
package com.lib.mycoupon.core.mvp.view.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lib.mycoupon.core.R;

/**
 * 网络错误提示界面
 */
public class NetErrorView extends LinearLayout{
	private Context context;

	public NetErrorView(Context context) {
		super(context);
		// Stored before initView, which inflates with this context.
		this.context = context;
		initView();
	}

	public NetErrorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	public NetErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		initView();
	}
	
	private void initView(){
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(com.weltetia.common.R.layout.jd_common_state_page_03, this, true);
		ImageView errorIcon = (ImageView) view.findViewById(com.weltetia.common.R.id.jd_tip_image);
		TextView errorTips1 = (TextView) view.findViewById(com.weltetia.common.R.id.jd_tip_tv1);
		TextView errorTips2 = (TextView) view.findViewById(com.weltetia.common.R.id.jd_tip_tv2);
		TextView errorTips3 = (TextView) view.findViewById(com.weltetia.common.R.id.jd_tip_tv3);
		Button button = (Button) view.findViewById(com.weltetia.common.R.id.jd_tip_button);
		
		errorIcon.setImageResource(com.weltetia.common.R.drawable.y_03);
		errorTips1.setText(R.string.net_error_fail);
		errorTips2.setText(R.string.net_error_fail_check);
		errorTips3.setText(R.string.net_error_fail_refresh);
		// GONE removes the button from the layout as well as from sight, so the page has no tap
		// target.
		button.setVisibility(GONE);
	}
}
