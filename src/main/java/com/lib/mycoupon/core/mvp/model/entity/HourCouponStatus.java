package com.lib.mycoupon.core.mvp.model.entity;

/**
 * 限时券的状态
 */
public class HourCouponStatus {

    /** 当前时间是否在限时券的开始和结束时间段内*/
    public boolean hitTime;

    /** 提示*/
    public String msg;
}
