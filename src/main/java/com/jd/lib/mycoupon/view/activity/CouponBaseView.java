package com.jd.lib.mycoupon.view.activity;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.jd.lib.mycoupon.R;
import com.jd.lib.mycoupon.entity.JdCoupon;
import com.lib.mycoupon.core.mvp.model.entity.CouponEntity;
import com.lib.mycoupon.core.mvp.view.view.CouponView;

/**
 * The coupon card inside a view (a dialog or a list row): the coupon pages' CouponView, shown for
 * a JdCoupon.
 */
public class CouponBaseView {
    private final CouponView couponView;

    public CouponBaseView(View root, MyCouponActivity activity) {
        couponView = (CouponView) root.findViewById(R.id.coupon_view);
    }

    /**
     * A JdCoupon has no type code: a Dong coupon, named so by its type description, gets the Dong
     * colours and any other the Jing ones. The dates ("2026-12-01") show as on the exchange offer,
     * "2026.12.01-2027.01.31", and the order amount as "Orders over 99".
     */
    public void bindCoupon(Activity activity, JdCoupon coupon) {
        CouponEntity entity = new CouponEntity();
        entity.setId(coupon.getId());
        entity.batchId = coupon.getBatchId();
        entity.typeCoupon = activity.getString(R.string.my_coupon_dong_coupon).equals(coupon.getTypeDescription()) ? 1 : 0;
        entity.setTypeDescription(coupon.getTypeDescription());
        entity.setFaceValue(coupon.getFaceValue());
        entity.scope = coupon.getScope();
        entity.startAndEndTime = validity(coupon.getFromTime(), coupon.getEndTime());
        if (!TextUtils.isEmpty(coupon.getAmountMoney())) {
            entity.withAvailable = activity.getString(R.string.my_coupon_man_jian, coupon.getAmountMoney());
        }
        // bind writes a Dong coupon's threshold only, so a reused card first loses the last one.
        couponView.startConditionText.setText(null);
        couponView.bind(entity, activity);
        // The card shows the face value as it is, and has no use button.
        couponView.valueText.setText(coupon.getFaceValue());
        couponView.useOrReceiveText.setVisibility(View.GONE);
    }

    /** "2026-12-01" and "2027-01-31" as "2026.12.01-2027.01.31", or null without both dates. */
    public static String validity(String fromTime, String endTime) {
        if (TextUtils.isEmpty(fromTime) || TextUtils.isEmpty(endTime)) {
            return null;
        }
        return fromTime.replace("-", ".") + "-" + endTime.replace("-", ".");
    }
}
