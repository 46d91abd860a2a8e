/*
 * Keeps what one coupon screen loads: the coupon rule plus one used and one expired
 * CommonCouponEntity, each behind a plain get and set pair. No setter checks its argument and
 * nothing links the three fields, so they can be set in any order and any of them may be null.
 */
package com.jd.lib.mycoupon.mvp.model.state;

import com.lib.mycoupon.core.mvp.model.entity.CommonCouponEntity;
import com.lib.mycoupon.core.mvp.model.entity.CouponRuleEntity;
import com.weltetia.cleanmvp.engine.BaseState;

public class CouponState extends BaseState {
    //优惠券规则
    private CouponRuleEntity couponRule;
    private CommonCouponEntity usedCouponEntity;
    private CommonCouponEntity expiredCouponEntity;

    public CouponRuleEntity getCouponRule() {
        return couponRule;
    }

    public void setCouponRule(CouponRuleEntity couponRule) {
        this.couponRule = couponRule;
    }

    public CommonCouponEntity getUsedCouponEntity() {
        return usedCouponEntity;
    }

    public void setUsedCouponEntity(CommonCouponEntity usedCouponEntity) {
        this.usedCouponEntity = usedCouponEntity;
    }

    public CommonCouponEntity getExpiredCouponEntity() {
        return expiredCouponEntity;
    }

    public void setExpiredCouponEntity(CommonCouponEntity expiredCouponEntity) {
        this.expiredCouponEntity = expiredCouponEntity;
    }

    @Override
    public void clearState(int type) {

    }
}
