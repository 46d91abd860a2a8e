package com.lib.mycoupon.core.mvp.model.entity;

/**
 * 分享的信息
 */
public class ShareUrlEntity {

    /** 请求是否成功*/
    public boolean result;

    /** 返回信息*/
    public String msg;

    /** 分享地址*/
    public String shareUrl;
    /** 分享图片*/
    public String shareImg;
    /** 分享标题*/
    public String shareTitle;
    /** 分享文案*/
    public String shareWords;
}
