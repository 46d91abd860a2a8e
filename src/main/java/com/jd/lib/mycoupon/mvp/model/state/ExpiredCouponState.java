/*
 * Carries a single CommonCouponEntity for the expired-coupon view, stored and returned by
 * reference through one get and set pair; it is null until set, and the setter accepts null.
 */
package com.jd.lib.mycoupon.mvp.model.state;

import com.lib.mycoupon.core.mvp.model.entity.CommonCouponEntity;
import com.weltetia.cleanmvp.engine.BaseState;

public class ExpiredCouponState extends BaseState {

    private CommonCouponEntity commonCouponEntity;

    public CommonCouponEntity getCommonCouponEntity() {
        return commonCouponEntity;
    }

    public void setCommonCouponEntity(CommonCouponEntity commonCouponEntity) {
        this.commonCouponEntity = commonCouponEntity;
    }

    @Override
    public void clearState(int type) {

    }
}
