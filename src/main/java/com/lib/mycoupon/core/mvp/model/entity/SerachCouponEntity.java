/*
 * Wraps a single list, which stays null until assigned.
 */
package com.lib.mycoupon.core.mvp.model.entity;

import java.util.ArrayList;

/**
 * 券类型筛选列表
 */
public class SerachCouponEntity {

    public ArrayList<SearchCouponType> searchCouponTypeList;
}
