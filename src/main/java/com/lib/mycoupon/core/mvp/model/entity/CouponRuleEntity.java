/*
 * Plain data holder for coupon rules: a description, several text and link strings, a list of
 * EntranceEntity entries and a batch-delete flag.
 */
package com.lib.mycoupon.core.mvp.model.entity;

import java.util.ArrayList;

public class CouponRuleEntity {
    public String description;

    /**券分享规则链接地址*/
    public String socialCouponRuleUrl;

    /**入口地址*/
    public ArrayList<EntranceEntity> entraceList;
    
    /**是否支持批量删除*/
    public boolean batchDelete;
    
    /**实名认证跳转地址*/
    public String autonymAuthenticationUrl;


    public String exchangeCoupon ;
    /**白券奖品说明*/
    public String myWhiteCoupon;

	public String jumpTarget;

	public String feedBackUrl;

}
