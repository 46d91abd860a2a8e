package com.jd.lib.mycoupon.mvp.model.entity;

import java.util.ArrayList;

/**
 * 可用的券
 */
public class UnUsedCouponEntity {

    /** 券的信息*/
    public ArrayList<CouponEntity> couponList;

    /**
     * Kept as text like totalCount and not parsed into a number here.
     */
    public String position;
    /** 券的总张数*/
    public String totalCount;

    /** 全部删除时是否有不能删除的券*/
    public boolean canntDelete = false;

}
