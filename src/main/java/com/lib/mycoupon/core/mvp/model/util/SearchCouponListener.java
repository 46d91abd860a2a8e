package com.lib.mycoupon.core.mvp.model.util;

import com.lib.mycoupon.core.mvp.model.entity.SearchCouponType;

/**
 * Callback of the coupon type filter: a newly chosen type, and every tap on a type button.
 */
public interface SearchCouponListener {

    void onSelect(SearchCouponType searchCouponType);

    void onClose();
}
