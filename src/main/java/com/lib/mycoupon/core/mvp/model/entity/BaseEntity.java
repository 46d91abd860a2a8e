/*
 * Gives list items one integer type code, read through getType.
 */
package com.lib.mycoupon.core.mvp.model.entity;

public interface BaseEntity {
    int getType();
}
