package com.lib.mycoupon.core.mvp.model.entity;

/**
 * 通用的结果
 */
public class Result {

    /** 是否成功*/
    public boolean result;

    /** 提示的消息*/
    public String msg;
}
