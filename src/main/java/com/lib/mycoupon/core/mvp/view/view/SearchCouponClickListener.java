/*
 * Handles a tap on a coupon filter button. It reports the chosen SearchCouponType to
 * SearchCouponView's listener and makes this button the single checked one by updating the view's
 * shared selectedButton field.
 */
package com.lib.mycoupon.core.mvp.view.view;

import android.view.View;

import com.weltetia.common.ui.JDButtonR;
import com.lib.mycoupon.core.mvp.model.entity.SearchCouponType;

final class SearchCouponClickListener implements View.OnClickListener {

    final SearchCouponView searchView;
    final JDButtonR button;
    final SearchCouponType couponType;

    SearchCouponClickListener(SearchCouponView searchView, JDButtonR buttonR, SearchCouponType couponType) {
        this.searchView = searchView;
        this.button = buttonR;
        this.couponType = couponType;
    }

    @Override
    public final void onClick(View view) {
        // onSelect fires only when the selection actually changes. onClose fires
        // on every click, including a click on the button already selected.
        if(null != searchView.listener) {
            if(searchView.selectedButton != button) {
                searchView.listener.onSelect(couponType);
            }
            searchView.listener.onClose();
        }
        // Unchecks the previous selection first so that at most one button stays checked; when
        // listener is null the selection still moves.
        if(searchView.selectedButton != null && searchView.selectedButton != button) {
            searchView.selectedButton.setChecked(false);
        }
        // onSelect above runs before this assignment, so during that callback selectedButton still
        // holds the old button.
        searchView.selectedButton = button;
        searchView.selectedButton.setChecked(true);
    }
}
