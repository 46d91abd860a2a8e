/*
 * Adds share, sell and select buttons to the expired-coupon rows. Each row's buttons are chosen
 * from the coupon's canShare and canSell flags and from the batch-delete flag in the MyCouponState
 * singleton. A select click flips the coupon's own select flag, so the selection lives on the
 * coupon objects in the shared list. It then asks the activity to refresh its selected count and
 * its all-selected state. A share or sell click goes to the activity's isSharedOrSell.
 */
package com.jd.lib.mycoupon.view.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.jd.lib.mycoupon.R;
import com.jd.lib.mycoupon.entity.IsSharedOrSellResult;
import com.jd.lib.mycoupon.entity.JdCoupon;
import com.jd.lib.mycoupon.navigator.MyCouponNavigator;
import com.jd.lib.mycoupon.presenter.MyCouponPresenter;
import com.jd.lib.mycoupon.state.MyCouponState;
import com.jd.lib.mycoupon.view.activity.MyCouponActivity;

import java.util.List;

/**
 * Rows of the unused coupons: a coupon can be given away or sold, and while batch deleting each row
 * has its check box.
 */
public class UnusedCouponAdapter extends OverdueCouponAdapter {
    public UnusedCouponAdapter(MyCouponNavigator navigator, MyCouponActivity activity, List<JdCoupon> coupons,
                               int couponTotal, String fromWhere, MyCouponPresenter presenter) {
        super(navigator, activity, coupons, couponTotal, fromWhere);
    }

    /** The list is loaded again: no coupon stays selected. */
    public void reset() {
        for (JdCoupon coupon : coupons) {
            coupon.select = false;
        }
        notifyDataSetChanged();
    }

    @Override
    void bindActions(View row, JdCoupon coupon) {
        // In batch edit only the check box shows; a coupon that can be shared, for example, then
        // hides its share button.
        boolean batchEdit = MyCouponState.getInstance().isBatchDeleteEdit;
        showAction(row, R.id.share, coupon.canShare && !batchEdit, coupon);
        showAction(row, R.id.sell, coupon.canSell && !batchEdit, coupon);
        showAction(row, R.id.select, batchEdit, coupon);
        ((CheckBox) row.findViewById(R.id.select)).setChecked(coupon.select);
    }

    @Override
    void onAction(int id, JdCoupon coupon) {
        // Any id other than select means share or sell, since bindActions wires only these three
        // buttons.
        if (id == R.id.select) {
            coupon.select = !coupon.select;
            activity.updateAlreadySelectNumber();
            activity.updateCouponListAllSelectStatus();
        } else {
            activity.isSharedOrSell(id == R.id.share ? IsSharedOrSellResult.share : IsSharedOrSellResult.sell, coupon);
        }
    }
}
