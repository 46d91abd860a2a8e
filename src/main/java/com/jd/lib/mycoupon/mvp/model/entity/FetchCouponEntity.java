package com.jd.lib.mycoupon.mvp.model.entity;

/**
 * 免费领取的券
 */
public class FetchCouponEntity extends BaseCouponEntity implements BaseEntity {

    @Override
    public int getType() {
        // Same code 1 as CouponEntity, so getType alone cannot tell the two apart.
        return 1;
    }
}
