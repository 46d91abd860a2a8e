/*
 * Holds what a coupon-fetching screen needs: the fetched coupon list, a second patch list of the
 * same entity type, and the result of a fetch request. The fields are plain references with no
 * defaults, so each getter returns null until its setter runs. clearState keeps them all whatever
 * type it is given.
 */
package com.lib.mycoupon.core.mvp.model.state;

import com.weltetia.cleanmvp.engine.BaseState;
import com.lib.mycoupon.core.mvp.model.entity.FetchCouponEntity;
import com.lib.mycoupon.core.mvp.model.entity.FetchResult;

import java.util.ArrayList;

public class FetchCouponState extends BaseState {

    private ArrayList<FetchCouponEntity> couponList;

    private ArrayList<FetchCouponEntity> patchCouponList;

    public void setCouponList(ArrayList<FetchCouponEntity> couponList) {
        this.couponList = couponList;
    }

    public ArrayList<FetchCouponEntity> getCouponList() {
        return couponList;
    }

    private FetchResult fetchResult;

    public FetchResult getFetchResult() {
        return fetchResult;
    }

    public void setFetchResult(FetchResult fetchResult) {
        this.fetchResult = fetchResult;
    }

    @Override
    public void clearState(int state) {

    }

    public ArrayList<FetchCouponEntity> getPatchCouponList() {
        return patchCouponList;
    }

    public void setPatchCouponList(ArrayList<FetchCouponEntity> patchCouponList) {
        this.patchCouponList = patchCouponList;
    }

}
