/*
 * Turns the fetch-coupon list held by the MyCouponFetchState singleton into list rows. The count
 * and items are read from that shared list on every call, so the rows follow whatever it holds
 * when the list view asks. Each row shows the coupon's text fields and its validity span,
 * formatted by CouponBaseView.validity. Its receive button carries the coupon id in its tag. This
 * adapter is the one click listener for those buttons: it reads the tag back and passes the id to
 * the activity's receiveCoupon.
 */
package com.jd.lib.mycoupon.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jd.lib.mycoupon.R;
import com.jd.lib.mycoupon.entity.JdFetchCoupon;
import com.jd.lib.mycoupon.state.MyCouponFetchState;
import com.jd.lib.mycoupon.view.activity.CouponBaseView;
import com.jd.lib.mycoupon.view.activity.MyCouponFetchListActivity;

/**
 * Rows of the coupons in MyCouponFetchState; a row's receive button asks the activity to receive
 * that coupon.
 */
public class MyCouponFetchAdapter extends BaseAdapter implements View.OnClickListener {

    private final MyCouponFetchListActivity activity;

    public MyCouponFetchAdapter(MyCouponFetchListActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return MyCouponFetchState.getInstance().fetchCouponList.size();
    }

    @Override
    public JdFetchCoupon getItem(int position) {
        return MyCouponFetchState.getInstance().fetchCouponList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // Only a newly inflated row gets the click listener; a recycled row already has it, and
        // only its texts and tag change below.
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.my_coupon_fetch_item, parent, false);
            view.findViewById(R.id.my_coupon_fetch_receive).setOnClickListener(this);
        }
        JdFetchCoupon coupon = getItem(position);
        ((TextView) view.findViewById(R.id.my_coupon_fetch_value)).setText(coupon.faceValue);
        ((TextView) view.findViewById(R.id.my_coupon_fetch_type)).setText(coupon.typeDescription);
        ((TextView) view.findViewById(R.id.my_coupon_fetch_scope)).setText(coupon.scope);
        ((TextView) view.findViewById(R.id.my_coupon_fetch_condition)).setText(coupon.amountMoney);
        ((TextView) view.findViewById(R.id.my_coupon_fetch_time)).setText(CouponBaseView.validity(coupon.fromTime, coupon.endTime));
        // The tag is set on every bind because a recycled button would otherwise receive the
        // coupon id of the row it last showed.
        view.findViewById(R.id.my_coupon_fetch_receive).setTag(coupon.id);
        return view;
    }

    @Override
    public void onClick(View v) {
        activity.receiveCoupon((String) v.getTag());
    }
}
