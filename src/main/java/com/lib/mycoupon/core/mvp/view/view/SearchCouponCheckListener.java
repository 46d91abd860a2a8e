/*
 * Swaps a coupon filter button's background when its checked state changes. When checked it uses
 * the icon drawable given at construction; when unchecked it uses the search_coupon_r resource.
 */
package com.lib.mycoupon.core.mvp.view.view;

import android.graphics.drawable.Drawable;
import android.widget.CompoundButton;

import com.weltetia.common.ui.JDButtonR;
import com.lib.mycoupon.core.R;

final class SearchCouponCheckListener implements CompoundButton.OnCheckedChangeListener {

    final SearchCouponView searchView;
    final JDButtonR button;
    final Drawable checkedDrawable;

    SearchCouponCheckListener(SearchCouponView searchView, JDButtonR buttonR, Drawable drawable) {
        this.searchView = searchView;
        this.button = buttonR;
        this.checkedDrawable = drawable;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if(isChecked) {
            // SearchCouponView attaches this listener only when that drawable is non-null, so
            // checkedDrawable is never null here.
            button.setBackgroundDrawable(checkedDrawable);
        } else {
            button.setBackgroundResource(R.drawable.search_coupon_r);
        }
    }
}
