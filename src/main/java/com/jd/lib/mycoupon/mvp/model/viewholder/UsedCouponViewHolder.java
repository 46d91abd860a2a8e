/*
 * Renders a coupon row whose couponUseState picks the display, on top of CouponViewHolder. After
 * the base setData, states 1 and 3 show a status label and a use button relabelled as cancel share
 * or cancel sell. States 2 and 4 show the already_share or already_sell seal, and any other value
 * shows the already_use seal. The build*CouponView overrides grey out the value area and type
 * badge for every state except 1 and 3, which keep their type colors. The cancel buttons post
 * CancelSellShare through EventBus, with "0" for share and "1" for sell.
 */
package com.jd.lib.mycoupon.mvp.model.viewholder;

import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import com.jd.lib.mycoupon.R;
import com.jd.lib.mycoupon.mvp.model.event.CouponEvent;
import com.lib.mycoupon.core.mvp.model.entity.CouponEntity;

import de.greenrobot.event.EventBus;

public class UsedCouponViewHolder extends CouponViewHolder {

    public UsedCouponViewHolder(View view) {
        super(view);
    }

    @Override
    public void setData(CouponEntity coupon) {
        super.setData(coupon);
        // Each case sets the visibility of circularSeal, sellStatus, use and couponUnderOverTime,
        // because a recycled holder may still show views from a different state.
        switch (coupon.couponUseState) {
            case 1:
                circularSeal.setVisibility(View.GONE);
                sellStatus.setText(coupon.couponStateInfo);
                sellStatus.setVisibility(View.VISIBLE);
                // Clears any sell icon left on the label by a holder previously bound in state 3
                // or 4.
                sellStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                use.setText(R.string.cancelShare);
                // The listener is swapped on each bind; states 2, 4 and default hide the button
                // instead of clearing its listener.
                use.setOnClickListener(cancelShareClickListener);
                couponUnderOverTime.setImageResource(R.drawable.shareing);
                couponUnderOverTime.setVisibility(View.VISIBLE);
                use.setVisibility(View.VISIBLE);
                break;
            case 2:
                // 已分享
                use.setVisibility(View.GONE);
                sellStatus.setVisibility(View.GONE);
                circularSeal.setVisibility(View.VISIBLE);
                circularSeal.setBackgroundResource(R.drawable.already_share);
                couponUnderOverTime.setVisibility(View.GONE);
                break;
            case 3:
                circularSeal.setVisibility(View.GONE);
                sellStatus.setText(coupon.couponStateInfo);
                sellStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sell, 0, 0, 0);
                sellStatus.setVisibility(View.VISIBLE);
                use.setText(R.string.cancelSell);
                use.setOnClickListener(cancelSellClickListener);
                couponUnderOverTime.setImageResource(R.drawable.selling);
                couponUnderOverTime.setVisibility(View.VISIBLE);
                use.setVisibility(View.VISIBLE);
                break;
            case 4:
                // 已出售
                circularSeal.setVisibility(View.VISIBLE);
                circularSeal.setBackgroundResource(R.drawable.already_sell);
                sellStatus.setVisibility(View.VISIBLE);
                sellStatus.setText(coupon.couponStateInfo);
                sellStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sell, 0, 0, 0);
                use.setVisibility(View.GONE);
                couponUnderOverTime.setVisibility(View.GONE);
                break;
            // Any value outside 1 to 4, including 0, is treated as used.
            default:
                // 已使用
                circularSeal.setVisibility(View.VISIBLE);
                circularSeal.setBackgroundResource(R.drawable.already_use);
                use.setVisibility(View.GONE);
                // The detail-title label is shown only when limitDetailContent already holds text.
                if (limitDetailContent.getText().length() <= 0) {
                    sellStatus.setVisibility(View.GONE);
                    couponUnderOverTime.setVisibility(View.GONE);
                } else {
                    sellStatus.setText(context.getString(R.string.my_coupon_detail_title));
                    sellStatus.setVisibility(View.VISIBLE);
                    sellStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    couponUnderOverTime.setVisibility(View.GONE);
                }
                break;
        }

        // Only states 1 and 3 reach this with the button visible, and those states get the
        // cancel-button rim and text colors.
        if (use.getVisibility() == View.VISIBLE) {
            // mutate() gives this view its own drawable state, so changing the stroke does not
            // alter other views that load use_button_background.
            GradientDrawable gd = (GradientDrawable) context.getResources().getDrawable(R.drawable.use_button_background).mutate();
            gd.setStroke((int) context.getResources().getDimension(R.dimen.useButtonFrameWidth), context.getResources().getColor(R.color.repealShareOrSellButtonRim));
            use.setTextColor(context.getResources().getColor(R.color.repealShareOrSellButtonText));
            use.setBackgroundDrawable(gd);
        }
        // Applied after the switch for every state, so the overview text color never keeps a value
        // from an earlier bind.
        useLimitOverview.setTextColor(context.getResources().getColor(R.color.my_coupon_detail_text));
    }

    private void handleGrayState() {
        valueBackground.setBackgroundResource(R.drawable.common_grey_value_background);
        // Mutated for the same reason, so recoloring type_name_background does not tint other
        // rows.
        GradientDrawable typeNameBackground = (GradientDrawable) context.getResources().getDrawable(R.drawable.type_name_background).mutate();
        typeNameBackground.setColor(context.getResources().getColor(R.color.couponTypeTextColorGray));
        couponType.setBackgroundDrawable(typeNameBackground);
    }

    @Override
    protected void buildJingCouponView(CouponEntity coupon) {
        super.buildJingCouponView(coupon);
        // Coupons in states 1 and 3 keep their type colors, with the jing defaults filled only
        // where the entity sets none; the dong and freight overrides apply the same rule.
        if (coupon.couponUseState != 1 && coupon.couponUseState != 3) {
            handleGrayState();
        } else {
            if (TextUtils.isEmpty(coupon.couponBgColorNum)) {
                setValueBackgroundDrawable(R.drawable.value_background_jing);
            }
            if (TextUtils.isEmpty(coupon.iconButtonColor)) {
                setTypeBtnColor(ContextCompat.getColor(context, R.color.useOrReceiveTextColor_jing));
            }
        }
    }

    @Override
    protected void buildDongCouponView(CouponEntity coupon) {
        super.buildDongCouponView(coupon);
        if (coupon.couponUseState != 1 && coupon.couponUseState != 3) {
            handleGrayState();
        } else {
            if (TextUtils.isEmpty(coupon.couponBgColorNum)) {
                setValueBackgroundDrawable(R.drawable.value_background_dong);
            }
            if (TextUtils.isEmpty(coupon.iconButtonColor)) {
                setTypeBtnColor(ContextCompat.getColor(context, R.color.useOrReceiveTextColor_dong));
            }
        }
    }

    @Override
    protected void buildFreeShippingCouponView(CouponEntity coupon) {
        super.buildFreeShippingCouponView(coupon);
        if (coupon.couponUseState != 1 && coupon.couponUseState != 3) {
            handleGrayState();
        } else {
            if (TextUtils.isEmpty(coupon.couponBgColorNum)) {
                setValueBackgroundDrawable(R.drawable.value_background_yun);
            }
            if (TextUtils.isEmpty(coupon.iconButtonColor)) {
                setTypeBtnColor(ContextCompat.getColor(context, R.color.useOrReceiveTextColor_Freight));
            }
        }
    }

    /**
     * Reads the inherited coupon field at click time, so it sends whichever coupon was bound last.
     */
    private View.OnClickListener cancelShareClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //点击取消分享按钮
            EventBus.getDefault().post(new CouponEvent("CancelSellShare", coupon, "0"));
        }
    };

    private View.OnClickListener cancelSellClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //点击取消出售
            EventBus.getDefault().post(new CouponEvent("CancelSellShare", coupon, "1"));
        }
    };

}
