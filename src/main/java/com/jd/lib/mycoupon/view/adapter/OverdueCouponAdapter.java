package com.jd.lib.mycoupon.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jd.lib.mycoupon.R;
import com.jd.lib.mycoupon.entity.JdCoupon;
import com.jd.lib.mycoupon.navigator.MyCouponNavigator;
import com.jd.lib.mycoupon.view.activity.CouponBaseView;
import com.jd.lib.mycoupon.view.activity.MyCouponActivity;

import java.util.List;

/**
 * Rows of the expired coupons: the coupon cards alone. The rows of the other lists add their
 * buttons in bindActions.
 */
public class OverdueCouponAdapter extends BaseAdapter {
    protected final MyCouponActivity activity;
    final List<JdCoupon> coupons;

    /** A row's button click, on the coupon kept in the button's tag. */
    final View.OnClickListener actionListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onAction(v.getId(), (JdCoupon) v.getTag(R.id.coupon));
        }
    };

    /**
     * The rows are the coupons of the list as it grows; the navigator, the total and fromWhere
     * are not needed by these rows.
     */
    public OverdueCouponAdapter(MyCouponNavigator navigator, MyCouponActivity activity, List<JdCoupon> coupons,
                                int couponTotal, String fromWhere) {
        this.activity = activity;
        this.coupons = coupons;
    }

    /** The total is the screen's (its labels and paging); the rows show what is loaded. */
    public void setCouponTotal(int couponTotal) {
    }

    @Override
    public int getCount() {
        return coupons.size();
    }

    @Override
    public JdCoupon getItem(int position) {
        return coupons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            row = LayoutInflater.from(activity).inflate(R.layout.my_coupon_list_item, parent, false);
            row.setTag(new CouponBaseView(row, activity));
        }
        JdCoupon coupon = getItem(position);
        ((CouponBaseView) row.getTag()).bindCoupon(activity, coupon);
        bindActions(row, coupon);
        return row;
    }

    /** Shows the row's buttons for its coupon and tags them with it. An expired coupon has none. */
    void bindActions(View row, JdCoupon coupon) {
    }

    /** Shows a button when shown is true, with the coupon in its tag. */
    final void showAction(View row, int id, boolean shown, JdCoupon coupon) {
        View action = row.findViewById(id);
        action.setVisibility(shown ? View.VISIBLE : View.GONE);
        action.setTag(R.id.coupon, coupon);
        action.setOnClickListener(actionListener);
    }

    void onAction(int id, JdCoupon coupon) {
    }
}
