/*
 * Holds the one text view of a bottom row, looked up once, so setText can later replace its
 * message.
 */
package com.lib.mycoupon.core.mvp.model.coupon;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lib.mycoupon.core.R;

public class NoCouponHolder extends RecyclerView.ViewHolder {
    private TextView content;
    public NoCouponHolder(View itemView) {
        super(itemView);
        // If the layout lacks this id, content is null and a later non-empty setText throws.
        content = (TextView) itemView.findViewById(R.id.my_coupon_bottom_fifteen_days_coupon_text);
    }

    /**
     * A null or empty content keeps the text the view already shows.
     */
    public void setText(String content) {
        if(!TextUtils.isEmpty(content)) {
            this.content.setText(content);
        }
    }
}
