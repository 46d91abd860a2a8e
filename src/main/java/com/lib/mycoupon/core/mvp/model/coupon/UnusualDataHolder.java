package com.lib.mycoupon.core.mvp.model.coupon;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Full-page row shown when a list has no coupons (layout new_data_unusual).
 */
public class UnusualDataHolder extends RecyclerView.ViewHolder {

    public UnusualDataHolder(View itemView) {
        super(itemView);
    }

    /**
     * The page's image and text are fixed by its layout, so a row has nothing of its own.
     */
    public void bind() {
    }
}
