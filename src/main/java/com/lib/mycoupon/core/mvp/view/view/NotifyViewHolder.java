/*
 * Wraps a CouponNotifyView as a RecyclerView row so an adapter can recycle it.
 */
package com.lib.mycoupon.core.mvp.view.view;

import android.support.v7.widget.RecyclerView;

public final class NotifyViewHolder extends RecyclerView.ViewHolder {

    public NotifyViewHolder(CouponNotifyView view) {
        super(view);
    }
}
