/*
 * Renders one coupon card, filled either from a CouponEntity through bindCoupon or from a
 * ConvertibleCouponEntity through bindConvertible. Both paths set the texts, let bindTime pick
 * between the single time range and the hour start/end pair, put the precomputed spaces in front
 * of the scope text, and style the card in two steps. applyBackground first applies the colors
 * sent with the coupon. applyTypeStyle then picks a jing, dong or freight style that only fills in
 * defaults for the colors left empty.
 */
package com.jd.lib.mycoupon.mvp.view.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.lib.mycoupon.CouponValueView;
import com.jd.lib.mycoupon.R;
import com.lib.mycoupon.core.mvp.model.entity.BaseCouponEntity;
import com.lib.mycoupon.core.mvp.model.entity.ConvertibleCouponEntity;
import com.lib.mycoupon.core.mvp.model.entity.CouponEntity;
import com.weltetia.common.unification.uniconfig.UnIconConfigHelper;
import com.weltetia.jdsdk.utils.DPIUtil;

/**
 * 优惠券显示的元素
 */
public class CouponView extends LinearLayout{
	public TextView typeNameView; // 类型描述
	
	public CouponValueView valueView;
	
	public TextView conditionView; //使用条件
	
	public TextView timeLimitView; //时间限制
	
	public View valueBackgroundView; // 面值背景
	
	public TextView useLimitView; //适用范围
	
	public View sellDialogView; //可出售的标识
	
	public View shareDialogView; //可分享的标识

	public ImageView divideLineView;
	
	public TextView useOrReceiveView;
	
	public TextView hourTimeDividerView;
	
	public View timeContainerView;
	
	private TextView hourStartTimeView;
	
	private TextView hourEndTimeView;
	/**
	 * Run of spaces whose rendered width just exceeds the typeNameWidth dimension; it goes in
	 * front of the scope text so that text starts at least that far in.
	 */
	protected StringBuilder spaces = new StringBuilder();

	public CouponView(Context context) {
		super(context);
		initView();
	}

	public CouponView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public CouponView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView();
	}
	
	private void initView(){
		LayoutInflater.from(getContext()).inflate(R.layout.new_share_sell_coupon_item, this, true);
		typeNameView = (TextView) findViewById(R.id.typeName);
		valueView = (CouponValueView) findViewById(R.id.value);
		conditionView = (TextView) findViewById(R.id.startUsingConditionOrExceptionCondition);
		timeLimitView = (TextView) findViewById(R.id.timeLimit);
		valueBackgroundView = findViewById(R.id.valueBackground);
		useLimitView = (TextView) findViewById(R.id.useLimitOverview);
		sellDialogView = findViewById(R.id.canSellDialog);
		shareDialogView = findViewById(R.id.canShareDialog);
		divideLineView = (ImageView) findViewById(R.id.myCouponUseRightDivideLine);
		useOrReceiveView = (TextView) findViewById(R.id.useOrReceive);
		hourStartTimeView = (TextView) findViewById(R.id.hour_coupon_start_time);
		hourEndTimeView = (TextView) findViewById(R.id.hour_coupon_end_time);
		timeContainerView = findViewById(R.id.coupon_time_container);
		hourTimeDividerView = (TextView) findViewById(R.id.hour_coupon_time_divider);
		// The builder is a fresh, empty field for each instance, so this branch runs once, during
		// construction.
		if(TextUtils.isEmpty(spaces.toString())){
			float spacesWidth = useLimitView.getPaint().measureText(getResources().getString(R.string.spacing));
			float needWidth = getResources().getDimension(R.dimen.typeNameWidth);
			// Truncating and adding one keeps the run from being narrower than needed: with
			// needWidth 60px and spacesWidth 7px, 60/7 = 8.57 truncates to 8, plus one gives 9
			// spaces.
			int spacesCount = (int) (needWidth/spacesWidth) + 1;
			for(int i=0;i<spacesCount;i++){
				spaces.append(" ");
			}
		}
	}
	
	/**
	 * 绑定优惠券数据
	 * @param myCoupon
	 */
	public final void bindCoupon(CouponEntity myCoupon) {
		// A null coupon leaves the view as it is.
		if(myCoupon != null){
			typeNameView.setText(myCoupon.getTypeDescription());
			valueView.setText(myCoupon.getFaceValue());
			valueView.invalidate();
			
			// Type 1 shows withAvailable when it is non-empty and type 2 shows the coupon rule;
			// any other case leaves the earlier condition text in place.
			if(1 == myCoupon.getTypeCoupon() && !TextUtils.isEmpty(myCoupon.withAvailable)){
				conditionView.setText(myCoupon.withAvailable);
			}else if((2 == myCoupon.getTypeCoupon())){ 
				conditionView.setText(myCoupon.getCouponRule());
			}
			
			timeLimitView.setText(myCoupon.startAndEndTime);
			// Called after timeLimitView gets its text, since bindTime only decides whether that
			// range or the hour start/end pair is visible.
			bindTime(myCoupon);
			String overviewInformation = spaces.toString()+myCoupon.getScope();
			useLimitView.setText(overviewInformation);
			
			if(myCoupon.canSell){
				sellDialogView.setVisibility(View.VISIBLE);
			}else{
				sellDialogView.setVisibility(View.GONE);
			}
			
			if(myCoupon.canShare){
				shareDialogView.setVisibility(View.VISIBLE);
			}else{
				shareDialogView.setVisibility(View.GONE);
			}
			
			// The coupon's own colors go first; applyTypeStyle then maps the type id (0 jing, 1
			// dong, 2 freight) and only fills defaults for whichever color was empty, so sent
			// values win.
			applyBackground(myCoupon.couponBgColorNum, myCoupon.iconButtonColor);
			applyTypeStyle(myCoupon.getTypeCoupon(), myCoupon.couponBgColorNum, myCoupon.iconButtonColor);
		}
	}
	
	/**
	 * 设置小时券时间样式
	 * @param couponEntity
	 */
	public final void bindTime(BaseCouponEntity couponEntity){
		// The hour layout shows only for an hour coupon whose four parts are all non-empty, each
		// label reading day, a line break, then minute; every other case hides the hour views and
		// shows the single timeLimitView range.
		if(couponEntity.isHourCoupon){
			if(!TextUtils.isEmpty(couponEntity.startDay)&&!TextUtils.isEmpty(couponEntity.startMinute)
					&&!TextUtils.isEmpty(couponEntity.endDay)&&!TextUtils.isEmpty(couponEntity.endMinute)){
				hourStartTimeView.setVisibility(VISIBLE);
				hourEndTimeView.setVisibility(VISIBLE);
				hourTimeDividerView.setVisibility(VISIBLE);
				timeLimitView.setVisibility(GONE);
				hourStartTimeView.setText(couponEntity.startDay+"\n"+couponEntity.startMinute);
				hourEndTimeView.setText(couponEntity.endDay+"\n"+couponEntity.endMinute);
			}else{
				hourStartTimeView.setVisibility(GONE);
				hourEndTimeView.setVisibility(GONE);
				hourTimeDividerView.setVisibility(GONE);
				timeLimitView.setVisibility(VISIBLE);
			}
		}else{
			hourStartTimeView.setVisibility(GONE);
			hourEndTimeView.setVisibility(GONE);
			hourTimeDividerView.setVisibility(GONE);
			timeLimitView.setVisibility(VISIBLE);
		}
	}
	
	/**
	 * 可转换优惠券
	 * @param convertibleCoupon
	 */
	public final void bindConvertible(ConvertibleCouponEntity convertibleCoupon){
		if(convertibleCoupon != null){
			Context context = getContext();
			//转换优惠券类型：0 京券，1 东券，2 运费券
			int couponType = -1;
			String typeName = convertibleCoupon.typeDescription;
			// The type comes from matching typeDescription against localized strings: either jing
			// string gives 0, the dong string 1, either free-shipping string 2; an empty or
			// unmatched description keeps -1, which applyTypeStyle ignores.
			if(!TextUtils.isEmpty(typeName)){
				if(context.getString(R.string.my_coupon_jing_coupon).equals(typeName) ||
						context.getString(R.string.my_coupon_shop_jing_coupon).equals(typeName)){
					couponType = 0;
				}else if(context.getString(R.string.my_coupon_dong_coupon).equals(typeName)){
					couponType = 1;
				}else if(context.getString(R.string.my_coupon_free_shipping_coupon).equals(typeName) ||
						context.getString(R.string.my_coupon_free_shipping_coupon2).equals(typeName)){
					couponType = 2;
				}
			}
			// Only the dong type replaces the condition text; for the others the condition view
			// keeps what it held.
			if((1 == couponType) && !TextUtils.isEmpty(convertibleCoupon.withAvailable)){
				conditionView.setText(convertibleCoupon.withAvailable);
			}
			
			typeNameView.setText(convertibleCoupon.typeDescription);
			valueView.setText(convertibleCoupon.faceValue);
			valueView.invalidate();
			divideLineView.setVisibility(GONE);
			
			timeLimitView.setText(convertibleCoupon.startAndEndTime);
			bindTime(convertibleCoupon);
			// The cast assumes the time container sits in a RelativeLayout; the existing params
			// object is changed in place to a 14dp top margin converted to pixels.
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) timeContainerView.getLayoutParams();
			layoutParams.topMargin = DPIUtil.dip2px(14);
			String overview = spaces.toString() + convertibleCoupon.limit;
			useLimitView.setText(overview);
			// Convertible coupons never show the sell or share marks, whatever their data.
			sellDialogView.setVisibility(GONE);
			shareDialogView.setVisibility(GONE);
			applyBackground(convertibleCoupon.couponBgColorNum, convertibleCoupon.iconButtonColor);
			applyTypeStyle(couponType, convertibleCoupon.couponBgColorNum, convertibleCoupon.iconButtonColor);
		}
	}
	
	/**
	 * 应用背景色
	 * @param bgColorNum
	 * @param textColor
	 */
	protected final void applyBackground(String bgColorNum, String textColor){
		// The key is resolved through UnIconConfigHelper.getDrawable; an empty key leaves the
		// background for the type style to fill.
		if(!TextUtils.isEmpty(bgColorNum)){
			Drawable drawable = UnIconConfigHelper.getDrawable(bgColorNum);
			valueBackgroundView.setBackgroundDrawable(drawable);
		}
		if(!TextUtils.isEmpty(textColor)){
			// Color.parseColor accepts forms such as #RRGGBB; an unparsable value throws, is
			// caught and printed, and the type name keeps its old color, and since the value was
			// non-empty the type style will not apply its default either.
			try {
				int color = Color.parseColor(textColor);
				setTypeNameColor(color);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 应用面值样式风格
	 */
	protected final void applyTypeStyle(int couponType, String bgColorNum, String textColor){
		// Types other than 0, 1 and 2, such as the -1 from bindConvertible, match no case, leaving
		// only what applyBackground set.
		switch (couponType) {
		case 0:
			applyJingStyle(bgColorNum, textColor);
			break;
		case 1:
			applyDongStyle(bgColorNum, textColor);
			break;
		case 2:
			applyFreightStyle(bgColorNum, textColor);
			break;
		}
	}
	
	private void setTypeNameColor(int color){
		Resources res = getContext().getResources();
		// mutate() gives this view its own copy of the shape state, so the color change does not
		// reach other views using the same drawable resource; the cast requires the resource to be
		// a gradient shape.
		GradientDrawable drawable = (GradientDrawable) res.getDrawable(R.drawable.type_name_background).mutate();
		drawable.setColor(color);
		typeNameView.setBackgroundDrawable(drawable);
	}
	
	private void setValueBackgroundRes(int valueBackgroundResId) {
		valueBackgroundView.setBackgroundResource(valueBackgroundResId);
	}
	
	/**
	 * Each style method only supplies fallbacks: the default background when no color key was sent
	 * and the default type name color when no text color was sent.
	 */
	protected void applyDongStyle(String bgColorNum, String textColor) {
		if(TextUtils.isEmpty(bgColorNum)){
			setValueBackgroundRes(R.drawable.value_background_dong);
		}
		if(TextUtils.isEmpty(textColor)){
			setTypeNameColor(ContextCompat.getColor(getContext(), R.color.useOrReceiveTextColor_dong));
		}
	}

	protected void applyJingStyle(String bgColorNum, String textColor) {
		if(TextUtils.isEmpty(bgColorNum)){
			setValueBackgroundRes(R.drawable.value_background_jing);
		}
		if(TextUtils.isEmpty(textColor)){
			setTypeNameColor(ContextCompat.getColor(getContext(), R.color.useOrReceiveTextColor_jing));
		}
	}
	
	protected void applyFreightStyle(String bgColorNum, String textColor) {
		if(TextUtils.isEmpty(bgColorNum)){
			setValueBackgroundRes(R.drawable.value_background_yun);
		}
		if(TextUtils.isEmpty(textColor)){
			setTypeNameColor(ContextCompat.getColor(getContext(), R.color.useOrReceiveTextColor_Freight));
		}
	}
}
