/*
 * Plain mutable holder; both fields keep -1 until assigned.
 */
package com.lib.mycoupon.core.mvp.model.entity;

/**
 * 描述中需要高亮的一段，-1 表示没有
 */
public class HighLightDesc {

    public int index = -1;

    public int length = -1;
}
