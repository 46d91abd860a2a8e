package com.jd.lib.mycoupon.mvp.view.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.jd.lib.mycoupon.R;
import com.jd.lib.mycoupon.mvp.model.entity.FetchCouponEntity;
import com.weltetia.jdsdk.utils.DPIUtil;

/**
 * Adds the receive button to CouponView and styles it to match the coupon type.
 */
public class FetchCouponView extends CouponView{
	public FetchCouponView(Context context) {
		super(context);
	}

	public FetchCouponView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public FetchCouponView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * 可领取优惠券
	 * @param fetchCouponEntity
	 */
	public final void bindFetchCoupon(FetchCouponEntity fetchCouponEntity){
		if(fetchCouponEntity != null){
			// Uses typeCoupon directly as the 0/1/2 style code, unlike bindConvertible, which
			// infers it from the name.
			int couponType = fetchCouponEntity.typeCoupon;
			if((1 == couponType) && !TextUtils.isEmpty(fetchCouponEntity.withAvailable)){
				conditionView.setText(fetchCouponEntity.withAvailable);
			}
			
			typeNameView.setText(fetchCouponEntity.typeDescription);
			valueView.setText(fetchCouponEntity.faceValue);
			valueView.invalidate();
			useOrReceiveView.setVisibility(VISIBLE);
			useOrReceiveView.setText(getResources().getString(R.string.clickReceive));
			divideLineView.setVisibility(GONE);
			
			timeLimitView.setText(fetchCouponEntity.startAndEndTime);
			bindTime(fetchCouponEntity);
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) timeContainerView.getLayoutParams();
			// 12dp here versus 14dp for convertible coupons; the two cards use different spacing.
			layoutParams.topMargin = DPIUtil.dip2px(12);
			String overview = spaces.toString() + fetchCouponEntity.scope;
			useLimitView.setText(overview);
			sellDialogView.setVisibility(GONE);
			shareDialogView.setVisibility(GONE);
			applyBackground(fetchCouponEntity.couponBgColorNum, fetchCouponEntity.iconButtonColor);
			applyTypeStyle(couponType, fetchCouponEntity.couponBgColorNum, fetchCouponEntity.iconButtonColor);
		}
	}
	
	/**
	 * Reached through applyTypeStyle in CouponView. The super call sets the default backgrounds
	 * first, then the button is styled.
	 */
	@Override
	protected final void applyDongStyle(String bgColorNum, String textColor) {
		super.applyDongStyle(bgColorNum, textColor);
		Resources resources = getResources();
		// Requires use_button_background to be a GradientDrawable for the cast and setStroke.
		GradientDrawable drawable = (GradientDrawable) resources.getDrawable(R.drawable.use_button_background);
		useOrReceiveView.setBackgroundDrawable(drawable);
		if(TextUtils.isEmpty(textColor)){
			drawable.setStroke((int)getResources().getDimension(R.dimen.useButtonFrameWidth),getResources().getColor(R.color.useOrReceiveTextColor_dong));
			useOrReceiveView.setTextColor(getResources().getColor(R.color.useOrReceiveTextColor_dong));
		}else {
			// An unparsable colour leaves the stroke and text colour the drawable and layout
			// already had.
			try {
				int color = Color.parseColor(textColor);
				drawable.setStroke((int)getResources().getDimension(R.dimen.useButtonFrameWidth),color);
				useOrReceiveView.setTextColor(color);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	@Override
	protected final void applyJingStyle(String bgColorNum, String textColor) {
		super.applyJingStyle(bgColorNum, textColor);
		GradientDrawable drawable = (GradientDrawable) getResources().getDrawable(R.drawable.use_button_background);
		useOrReceiveView.setBackgroundDrawable(drawable);
		if(TextUtils.isEmpty(textColor)){
			drawable.setStroke((int)getResources().getDimension(R.dimen.useButtonFrameWidth),getResources().getColor(R.color.useOrReceiveTextColor_jing));
			useOrReceiveView.setTextColor(getResources().getColor(R.color.useOrReceiveTextColor_jing));
		}else {
			try {
				int color = Color.parseColor(textColor);
				drawable.setStroke((int)getResources().getDimension(R.dimen.useButtonFrameWidth),color);
				useOrReceiveView.setTextColor(color);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	@Override
	protected final void applyFreightStyle(String bgColorNum, String textColor) {
		super.applyFreightStyle(bgColorNum, textColor);
		// Freight coupons never show a usage condition in the fetch card.
		conditionView.setVisibility(GONE);
		GradientDrawable drawable = (GradientDrawable) getResources().getDrawable(R.drawable.use_button_background);
		useOrReceiveView.setBackgroundDrawable(drawable);
		if(TextUtils.isEmpty(textColor)){
			drawable.setStroke((int)getResources().getDimension(R.dimen.useButtonFrameWidth),getResources().getColor(R.color.useOrReceiveTextColor_Freight));
			useOrReceiveView.setTextColor(getResources().getColor(R.color.useOrReceiveTextColor_Freight));
		}else {
			try {
				int color = Color.parseColor(textColor);
				drawable.setStroke((int)getResources().getDimension(R.dimen.useButtonFrameWidth),color);
				useOrReceiveView.setTextColor(color);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
