/*
 * Holds the paging state for the coupon-fetch list in one lazily created shared instance: a page
 * counter starting at zero, a data count and the fetched coupons, with a page size of ten.
 * destroyInstance drops the instance, so the next getInstance call starts again from these initial
 * values.
 */
package com.jd.lib.mycoupon.state;

import com.jd.lib.mycoupon.entity.JdFetchCoupon;
import com.weltetia.cleanmvp.engine.BaseState;

import java.util.ArrayList;
import java.util.List;

public class MyCouponFetchState extends BaseState {

    public static final int PAGE_SIZE = 10;

    private static MyCouponFetchState instance;

    // 分页页数
    public int pageNum = 0;

    // 数据多少
    public int dataCount;
    // 分页数据
    public List<JdFetchCoupon> fetchCouponList = new ArrayList<>();

    public static MyCouponFetchState getInstance() {
        if (instance == null) {
            synchronized (MyCouponFetchState.class) {
                if (instance == null) {
                    instance = new MyCouponFetchState();
                }
            }
        }
        return instance;
    }

    public static void destroyInstance() {
        instance = null;
    }

    public void clearState(int type) {

    }

}
