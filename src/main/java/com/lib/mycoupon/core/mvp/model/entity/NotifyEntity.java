/*
 * Notice bar item; getType always returns 8, whatever its own type field holds.
 */
package com.lib.mycoupon.core.mvp.model.entity;

public class NotifyEntity implements BaseEntity {

    public String uuid;

    public String informBarContent;

    public String informBarJumpUrl;

    /** 0 通知，1 分享提醒 */
    public int type;

    @Override
    public int getType() {
        return 8;
    }

}
