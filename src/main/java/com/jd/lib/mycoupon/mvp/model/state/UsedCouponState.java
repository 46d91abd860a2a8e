/*
 * Holds the used-coupon view's data: the loaded CommonCouponEntity, the coupon currently being
 * shared or sold, and the Result tied to it. Every field is stored and returned by reference with
 * no checks, so each may be null until its setter runs, and nothing links the result to the
 * coupon.
 */
package com.jd.lib.mycoupon.mvp.model.state;

import com.lib.mycoupon.core.mvp.model.entity.CommonCouponEntity;
import com.lib.mycoupon.core.mvp.model.entity.CouponEntity;
import com.lib.mycoupon.core.mvp.model.entity.Result;
import com.weltetia.cleanmvp.engine.BaseState;

public class UsedCouponState extends BaseState {
    private CommonCouponEntity commonCouponEntity;
    //当前分享、出售的优惠券
    private CouponEntity curShareSellCoupon;
    //当前结果
    private Result curResult;

    public CommonCouponEntity getCommonCouponEntity() {
        return commonCouponEntity;
    }

    public void setCommonCouponEntity(CommonCouponEntity commonCouponEntity) {
        this.commonCouponEntity = commonCouponEntity;
    }

    public CouponEntity getCurShareSellCoupon() {
        return curShareSellCoupon;
    }

    public void setCurShareSellCoupon(CouponEntity curShareSellCoupon) {
        this.curShareSellCoupon = curShareSellCoupon;
    }

    public Result getCurResult() {
        return curResult;
    }

    public void setCurResult(Result curResult) {
        this.curResult = curResult;
    }

    @Override
    public void clearState(int type) {

    }
}
