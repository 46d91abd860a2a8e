/*
 * Coupon card for coupons that can be received, built on this package's CouponView and driven by a
 * FetchCouponEntity. bind fills the texts, switches the action button between receive and use-now
 * from the fetch result, indents the scope by the drawn width of the type name, then calls the two
 * background steps. The three style overrides run the parent's styling first and then add an
 * outlined button whose stroke and text share one color, taken from the entity or from a per-type
 * default.
 */
package com.lib.mycoupon.core.mvp.view.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lib.mycoupon.core.R;
import com.lib.mycoupon.core.mvp.model.entity.FetchCouponEntity;
import com.lib.mycoupon.core.mvp.model.util.CouponTextUtils;
import com.weltetia.jdsdk.utils.DPIUtil;

public class FetchCouponView extends CouponView{
	/**
	 * 领取或使用按钮，文案由 bind 决定
	 */
	public TextView textView = useOrReceiveText;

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
	public final void bind(FetchCouponEntity fetchCouponEntity){
		// A null entity leaves the view unchanged; only type 1 with a non-empty withAvailable
		// rewrites the start condition.
		if(fetchCouponEntity != null){
			int couponType = fetchCouponEntity.typeCoupon;
			if((1 == couponType) && !TextUtils.isEmpty(fetchCouponEntity.withAvailable)){
				startConditionText.setText(fetchCouponEntity.withAvailable);
			}
			
			typeNameText.setText(fetchCouponEntity.typeDescription);
			valueText.setText(fetchCouponEntity.faceValue);
			valueText.invalidate();
			useOrReceiveText.setVisibility(VISIBLE);
			// A received coupon (fetchResult.flag) shows "use now" and the received mark instead of
			// the receive label, so a tap on it no longer matches clickReceive.
			boolean fetched = fetchCouponEntity.fetchResult != null && fetchCouponEntity.fetchResult.flag;
			// A null fetchResult counts as not yet received.
			useOrReceiveText.setText(getResources().getString(fetched ? R.string.usenow : R.string.clickReceive));
			alreadyFetchView.setVisibility(fetched ? VISIBLE : GONE);
			useDivideLine.setVisibility(GONE);
			
			timeLimitText.setText(fetchCouponEntity.startAndEndTime);
			bindHourTime(fetchCouponEntity);
			// The cast assumes the time container's parent is a RelativeLayout; the top margin
			// becomes 12dp in pixels.
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) timeContainer.getLayoutParams();
			layoutParams.topMargin = DPIUtil.dip2px(12);
			// Runs after typeNameText got its text earlier in bind, so the measured width matches
			// the label now shown; the float width is truncated to int.
			useLimitText.setText(CouponTextUtils.buildIndentedSpan(getContext(),
					(int) typeNameText.getPaint().measureText(typeNameText.getText().toString()),
					fetchCouponEntity.scope));
			sellDialogText.setVisibility(GONE);
			shareDialogText.setVisibility(GONE);
			// The entity's colors are applied before the per-type step, whose button styling below
			// uses type defaults only when textColor is empty.
			applyBackground(fetchCouponEntity.couponBgColorNum, fetchCouponEntity.iconButtonColor);
			applyBackgroundByType(couponType, fetchCouponEntity.couponBgColorNum, fetchCouponEntity.iconButtonColor);
		}
	}
	
	/**
	 * Reached through applyBackgroundByType in CouponView. The super call sets the default backgrounds
	 * first, then the button is styled.
	 */
	@Override
	protected final void applyDongStyle(String bgColorNum, String textColor) {
		super.applyDongStyle(bgColorNum, textColor);
		Resources resources = getResources();
		// mutate() keeps the stroke change on this button's copy of the shape instead of every
		// view sharing the resource; an empty textColor uses the dong default for stroke and text,
		// and a value Color.parseColor rejects is printed and leaves both as they were.
		GradientDrawable drawable = (GradientDrawable) resources.getDrawable(R.drawable.use_button_background).mutate();
		useOrReceiveText.setBackgroundDrawable(drawable);
		if(TextUtils.isEmpty(textColor)){
			drawable.setStroke((int)getResources().getDimension(R.dimen.useButtonFrameWidth),getResources().getColor(R.color.useOrReceiveTextColor_dong));
			useOrReceiveText.setTextColor(getResources().getColor(R.color.useOrReceiveTextColor_dong));
		}else {
			try {
				int color = Color.parseColor(textColor);
				drawable.setStroke((int)getResources().getDimension(R.dimen.useButtonFrameWidth),color);
				useOrReceiveText.setTextColor(color);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	@Override
	protected final void applyJingStyle(String bgColorNum, String textColor) {
		// Same pattern as the dong style, with the jing default color.
		super.applyJingStyle(bgColorNum, textColor);
		GradientDrawable drawable = (GradientDrawable) getResources().getDrawable(R.drawable.use_button_background).mutate();
		useOrReceiveText.setBackgroundDrawable(drawable);
		if(TextUtils.isEmpty(textColor)){
			drawable.setStroke((int)getResources().getDimension(R.dimen.useButtonFrameWidth),getResources().getColor(R.color.useOrReceiveTextColor_jing));
			useOrReceiveText.setTextColor(getResources().getColor(R.color.useOrReceiveTextColor_jing));
		}else {
			try {
				int color = Color.parseColor(textColor);
				drawable.setStroke((int)getResources().getDimension(R.dimen.useButtonFrameWidth),color);
				useOrReceiveText.setTextColor(color);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	@Override
	protected final void applyYunStyle(String bgColorNum, String textColor) {
		// Same pattern with the freight default color; the start condition is also hidden for this
		// style, whatever bind wrote into it.
		super.applyYunStyle(bgColorNum, textColor);
		startConditionText.setVisibility(GONE);
		GradientDrawable drawable = (GradientDrawable) getResources().getDrawable(R.drawable.use_button_background).mutate();
		useOrReceiveText.setBackgroundDrawable(drawable);
		if(TextUtils.isEmpty(textColor)){
			drawable.setStroke((int)getResources().getDimension(R.dimen.useButtonFrameWidth),getResources().getColor(R.color.useOrReceiveTextColor_Freight));
			useOrReceiveText.setTextColor(getResources().getColor(R.color.useOrReceiveTextColor_Freight));
		}else {
			try {
				int color = Color.parseColor(textColor);
				drawable.setStroke((int)getResources().getDimension(R.dimen.useButtonFrameWidth),color);
				useOrReceiveText.setTextColor(color);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
