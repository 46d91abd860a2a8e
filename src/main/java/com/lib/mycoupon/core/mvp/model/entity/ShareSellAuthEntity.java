/*
 * Holds a title, a message, today's operation count and maximum as shorts, and an authentication
 * flag.
 */
package com.lib.mycoupon.core.mvp.model.entity;

/**
 * 分享权限
 */
public class ShareSellAuthEntity {

    public String title;

    /** 提示信息*/
    public String msg;

    /** 今天操作的最大次数*/
    public short todayMaxOperationTime;

    /** 已经操作的次数*/
    public short todayOperationTime;

    /** 是否实名认证*/
    public boolean isAutonymAuthentication;
}
