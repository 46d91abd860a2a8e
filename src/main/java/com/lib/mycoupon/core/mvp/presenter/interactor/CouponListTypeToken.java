/*
 * Captures the generic type ArrayList<FetchCouponEntity> so that JDJSON can parse a JSON array
 * straight into that list type.
 */
package com.lib.mycoupon.core.mvp.presenter.interactor;

import com.jd.framework.json.TypeToken;
import com.lib.mycoupon.core.mvp.model.entity.FetchCouponEntity;

import java.util.ArrayList;

final class CouponListTypeToken extends
		TypeToken<ArrayList<FetchCouponEntity>> {
	final CouponListListener owner;

	CouponListTypeToken(CouponListListener l) {
		super();
		this.owner = l;
	}

	
}
