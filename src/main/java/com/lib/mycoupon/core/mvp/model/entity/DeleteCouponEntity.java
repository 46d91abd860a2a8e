/*
 * Plain holder pairing a coupon id with its style; no logic.
 */
package com.lib.mycoupon.core.mvp.model.entity;

/**
 * 要删除的券，作为 couponInfo 参数发送
 */
public class DeleteCouponEntity {

    public String couponId;

    public int couponStyle;
}
