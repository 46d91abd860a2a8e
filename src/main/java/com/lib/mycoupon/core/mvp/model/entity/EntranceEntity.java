/*
 * Describes one entrance with id, jump URL, name, description and icon; the two-argument
 * constructor sets only id and jumpUrl.
 */
package com.lib.mycoupon.core.mvp.model.entity;

/**
 * 入口地址
 */
public class EntranceEntity {

    public String id;

    public String jumpUrl;

    public EntranceEntity(String id , String jumpUrl){
        this.id = id;
        this.jumpUrl = jumpUrl;
    }

    public EntranceEntity(){
    }

    /** 前端显示的名称*/
    public String name;

    /** 描述*/
    public String description;

    /** 前端显示需要的图标*/
    public String icon;
}
