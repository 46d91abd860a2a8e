package com.lib.mycoupon.core.mvp.model.entity;

/**
 * 领取券的结果
 */
public class FetchResult {

    /** 是否成功*/
    public boolean flag;

    /** 提示信息*/
    public String msg;

}
