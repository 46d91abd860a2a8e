/*
 * Delete outcome: flag and delay default to false; msg carries text.
 */
package com.lib.mycoupon.core.mvp.model.entity;

/**
 * 删除的结果
 */
public class DeleteResult {

    public boolean flag = false;

    public boolean delay = false;

    public String msg;

}
