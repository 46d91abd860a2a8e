/*
 * Plain holder of four public Strings, all null until assigned.
 */
package com.lib.mycoupon.core.mvp.model.entity;

/**
 * 筛选的券类型
 */
public class SearchCouponType {

    public String alias;

    public String name;

    public String searchCouponType;

    public String bgIconNum;
}
