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
        // onCouponTypeSelected fires only when the selection actually changes. onItemClick fires
        // on every click, including a click on the button already selected.
        if(null != searchView.listener) {
            if(searchView.selectedButton != button) {
                searchView.listener.onCouponTypeSelected(couponType);
            }
            searchView.listener.onItemClick();
        }
        // The old button is unchecked before the new one is checked, so only one button stays
        // checked.
        if(searchView.selectedButton != null && searchView.selectedButton != button) {
            searchView.selectedButton.setChecked(false);
        }
        searchView.selectedButton = button;
        searchView.selectedButton.setChecked(true);
    }
}
