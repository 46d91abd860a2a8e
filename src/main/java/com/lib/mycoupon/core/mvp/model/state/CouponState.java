/*
 * Holds what one coupon screen keeps between requests: a coupon rule, a used and an expired coupon
 * list, and a search result. Nothing is derived or checked. Each getter returns whatever its
 * setter last stored, or null before the first set.
 */
package com.lib.mycoupon.core.mvp.model.state;

import com.weltetia.cleanmvp.engine.BaseState;
import com.lib.mycoupon.core.mvp.model.entity.CommonCouponEntity;
import com.lib.mycoupon.core.mvp.model.entity.CouponRuleEntity;
import com.lib.mycoupon.core.mvp.model.entity.SerachCouponEntity;

public class CouponState extends BaseState {

    private CouponRuleEntity couponRule;

    /**
     * Ignores the requested type and keeps every stored entity.
     */
    @Override
    public void clearState(int state) {

    }

    /**
     * The used and expired lists share the CommonCouponEntity type and differ only by which setter
     * stores them.
     */
    private CommonCouponEntity usedCouponEntity;

    private CommonCouponEntity expiredCouponEntity;

    private SerachCouponEntity serachCouponEntity;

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

    public SerachCouponEntity getSerachCouponEntity() {
        return serachCouponEntity;
    }

    public void setSerachCouponEntity(SerachCouponEntity serachCouponEntity) {
        this.serachCouponEntity = serachCouponEntity;
    }
}
