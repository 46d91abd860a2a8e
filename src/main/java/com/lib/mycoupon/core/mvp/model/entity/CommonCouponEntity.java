/*
 * Holds a coupon list, its total count, maxDelCount and a tab title.
 */
package com.lib.mycoupon.core.mvp.model.entity;

import java.util.ArrayList;

public class CommonCouponEntity {

    /** 券的信息*/
    public ArrayList<CouponEntity> couponList;

    /** 券的总张数*/
    public int totalCount;

    public int maxDelCount;

    public String tabTitle;

}
