package com.jd.lib.mycoupon.mvp.model.viewholder;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jd.lib.mycoupon.R;

public class NoCouponBottomViewHolder extends RecyclerView.ViewHolder {
    private TextView content;
    public NoCouponBottomViewHolder(View itemView) {
        super(itemView);
        content = (TextView) itemView.findViewById(R.id.my_coupon_bottom_fifteen_days_coupon_text);
    }

    /**
     * A null or empty content keeps the text the view already shows.
     */
    public void setContent(String content) {
        if(!TextUtils.isEmpty(content)) {
            this.content.setText(content);
        }
    }
}
