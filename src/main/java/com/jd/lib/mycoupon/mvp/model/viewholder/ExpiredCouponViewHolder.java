/*
 * Shows a coupon row in its expired style. It binds through the parent first, then overrides
 * colours and visibility so that the grey look wins over any colours from the entity.
 */
package com.jd.lib.mycoupon.mvp.model.viewholder;

import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;

import com.jd.lib.mycoupon.R;
import com.lib.mycoupon.core.mvp.model.entity.CouponEntity;

public class ExpiredCouponViewHolder extends CouponViewHolder {

    public ExpiredCouponViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setData(CouponEntity coupon) {
        // Runs first because the lines below must overwrite what the parent set, including the tag
        // colour taken from iconButtonColor.
        super.setData(coupon);
        valueBackground.setBackgroundResource(R.drawable.common_grey_value_background);
        useLimitOverview.setTextColor(context.getResources().getColor(R.color.my_coupon_detail_text));

        GradientDrawable typeNameBackground = (GradientDrawable) context.getResources()
                .getDrawable(R.drawable.type_name_background).mutate();
        typeNameBackground.setColor(context.getResources().getColor(R.color.couponTypeTextColorGray));
        couponType.setBackgroundDrawable(typeNameBackground);

        couponUnderOverTime.setVisibility(View.GONE);
        use.setVisibility(View.GONE);
        // Here the status text becomes a detail title, shown only when the parent filled the
        // description text.
        if (TextUtils.isEmpty(limitDetailContent.getText())) {
            sellStatus.setVisibility(View.GONE);
        } else {
            sellStatus.setVisibility(View.VISIBLE);
            sellStatus.setText(context.getString(R.string.my_coupon_detail_title));
        }
        canSell.setVisibility(View.GONE);
    }
}
