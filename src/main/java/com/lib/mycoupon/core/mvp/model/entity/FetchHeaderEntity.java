/*
 * A list item holding a count string, reporting type 0.
 */
package com.lib.mycoupon.core.mvp.model.entity;

public class FetchHeaderEntity implements BaseEntity {
    /** 券使用张数上限*/
    public String count;

    @Override
    public int getType() {
        return 0;
    }
}
