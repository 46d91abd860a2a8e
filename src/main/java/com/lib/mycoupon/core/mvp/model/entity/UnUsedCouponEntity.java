/*
 * Holds a list of CouponEntity items with list-wide settings such as counts, delete limits, share
 * tips, and coupon-center and market texts and links, as public fields with no logic.
 */
package com.lib.mycoupon.core.mvp.model.entity;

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
    public int totalCount;

    public int maxDelCount;

    public int allDeleteSwitch;

    public int getCouponAbtest;

    public boolean existInformBar;

    public boolean closeShare;

    public String firstShareTip;

    public String nextShareTip;

    public String goCouponCenterIcon;

    public String goCouponCenterText;

    public String goCouponMarketText;

    public String goCouponMarketUrl;

    public String goCouponMarketEventId;

    public String tabTitle;

    /**
     * Holds boxed Integer values and stays null unless set, like couponList.
     */
    public ArrayList<Integer> shareAndWillExpiredPosition;

    /** 全部删除时是否有不能删除的券*/
    public boolean canntDelete = false;

}
