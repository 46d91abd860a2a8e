/*
 * Holds what a coupon fetch produces: a list of fetchable coupons, the FetchResult of the last
 * fetch, and a second list named patchCouponList. Each field is a plain reference with no checks,
 * so either list may be null or empty and is shared with whoever passed it in.
 */
package com.jd.lib.mycoupon.mvp.model.state;

import com.lib.mycoupon.core.mvp.model.entity.FetchCouponEntity;
import com.lib.mycoupon.core.mvp.model.entity.FetchResult;
import com.weltetia.cleanmvp.engine.BaseState;

import java.util.ArrayList;

public class FetchCouponState extends BaseState {

    private ArrayList<FetchCouponEntity> couponList;
    private FetchResult fetchResult;
    private ArrayList<FetchCouponEntity> patchCouponList;

    @Override
    public void clearState(int type) {

    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to that list show
     * through getCouponList.
     */
    public void setCouponList(ArrayList<FetchCouponEntity> couponList) {
        this.couponList = couponList;
    }

    public ArrayList<FetchCouponEntity> getCouponList() {
        return couponList;
    }

    public FetchResult getFetchResult() {
        return fetchResult;
    }

    public void setFetchResult(FetchResult fetchResult) {
        this.fetchResult = fetchResult;
    }

    public ArrayList<FetchCouponEntity> getPatchCouponList() {
        return patchCouponList;
    }

    public void setPatchCouponList(ArrayList<FetchCouponEntity> patchCouponList) {
        this.patchCouponList = patchCouponList;
    }
}
