/*
 * Two public int fields, zero until assigned; no logic.
 */
package com.lib.mycoupon.core.mvp.model.entity;

/**
 * 绑定一张券时的标签计数：num 为显示的标签数，length 为剩余的宽度
 */
public class Status {

    public int num;

    public int length;
}
