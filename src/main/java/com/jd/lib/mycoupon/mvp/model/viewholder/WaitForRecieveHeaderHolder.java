/*
 * Shows the notice header of the to-be-received coupon list. A tap on the close icon posts a
 * "RemoveFetchHeader" event on the default EventBus so a subscriber can drop the header. A tap
 * anywhere else on the row sends a tracking record and then opens the coupon list.
 */
package com.jd.lib.mycoupon.mvp.model.viewholder;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.lib.mycoupon.R;
import com.jd.lib.mycoupon.mvp.model.event.CouponEvent;
import com.jd.lib.mycoupon.mvp.presenter.navigation.CouponNavigator;
import com.jd.lib.mycoupon.mvp.view.activity.CouponActivity;
import com.weltetia.jdsdk.mta.JDMtaUtils;

import de.greenrobot.event.EventBus;

/**
 * 待领取的header
 */

public class WaitForRecieveHeaderHolder extends RecyclerView.ViewHolder {

	private TextView	noticeContent;
	private ImageView	imageView;

	public WaitForRecieveHeaderHolder(View itemView) {
		super(itemView);
		// Listeners are attached once per holder, at creation, rather than on every bind.
		initView();
	}

	private void initView() {
		noticeContent = (TextView) itemView.findViewById(R.id.my_coupon_have_fetch_text);
		imageView = (ImageView) itemView.findViewById(R.id.my_coupon_fetch_num_layout_close);
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				EventBus.getDefault().post(new CouponEvent("RemoveFetchHeader"));
			}
		});
		itemView.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				JDMtaUtils.sendCommonData(WaitForRecieveHeaderHolder.this.itemView.getContext(), "Coupons_Receive", "", "", "", "",
						CouponActivity.class.getName(), "", "Coupons_Main", "");
				CouponNavigator.openCouponList(itemView.getContext());
			}
		});
	}

	public void setText(String text) {

		// Null or empty text keeps the earlier notice, so a recycled holder can still show stale
		// text.
		if (!TextUtils.isEmpty(text)) {
			noticeContent.setText(text);
		}

	}

}
