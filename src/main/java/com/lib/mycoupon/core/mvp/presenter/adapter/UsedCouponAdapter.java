/*
 * Coupon list for used coupons, built on UsedCouponHolder cards. It uses the same caller-supplied
 * "id;couponStyle" selection set and bind-time batchMode as the other selectable adapters. Its
 * bind override relabels the type-4 no-coupon row with a fixed string resource.
 * updateBatchSelection posts UsedUpdateBatchNum, an event name that differs from the other
 * adapters'.
 */
package com.lib.mycoupon.core.mvp.presenter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.weltetia.jdsdk.utils.DPIUtil;
import com.lib.mycoupon.core.R;
import com.lib.mycoupon.core.mvp.model.coupon.NoCouponHolder;
import com.lib.mycoupon.core.mvp.model.coupon.UsedCouponHolder;
import com.lib.mycoupon.core.mvp.model.entity.BaseEntity;
import com.lib.mycoupon.core.mvp.model.entity.CouponEntity;
import com.lib.mycoupon.core.mvp.model.util.CouponEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashSet;

public abstract class UsedCouponAdapter<T extends UsedCouponHolder> extends BaseCouponAdapter<T> {

    /**
     * Raw set of "id;couponStyle" strings; while it is null, bindCoupon selects nothing and
     * updateBatchSelection does nothing.
     */
    private HashSet selectedKeys = null;
    private boolean batchMode = false;

    public UsedCouponAdapter(Context context, ArrayList<BaseEntity> list) {
        super(context, list);
    }

    @Override
    final void bindCoupon(RecyclerView.ViewHolder holder, CouponEntity entity) {
        if (entity == null || !(holder instanceof UsedCouponHolder)) {
            return;
        }

        // A card binds as selected only when its exact key is present, e.g. "1001;2" for id 1001
        // and style 2.
        if (selectedKeys != null && selectedKeys.contains(entity.id + ";" +
                entity.couponStyle)) {
            ((UsedCouponHolder) holder).bind(entity, batchMode, true);
        } else {
            ((UsedCouponHolder) holder).bind(entity, batchMode, false);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The base bind sets nothing on type-4 rows, so this string is the only text this adapter
        // puts on them.
        super.onBindViewHolder(holder, position);
        if (4 == getItemViewType(position)
                && holder instanceof NoCouponHolder) {
            String date = context.getResources().getString(R.string.my_coupon_used_coupon_15day);
            ((NoCouponHolder) holder).setText(date);
        }
    }

    /**
     * Clears the set and, if batchAll is true, adds a key for each type-1 CouponEntity row;
     * without a set, no event is posted.
     */
    public final void updateBatchSelection(boolean batchAll) {
        if (selectedKeys != null) {
            selectedKeys.clear();

            if (batchAll) {
                StringBuilder builder = new StringBuilder();
                for (BaseEntity baseEntity : entities) {
                    if (baseEntity.getType() == 1) {
                        builder.delete(0, builder.length());
                        if (baseEntity instanceof CouponEntity) {
                            builder.append(((CouponEntity) baseEntity).id).append(";").append(((CouponEntity) baseEntity).couponStyle);
                            selectedKeys.add(builder.toString());
                        }
                    }
                }
            }
            EventBus.getDefault().post(new CouponEvent("UsedUpdateBatchNum"));
        }
    }

    /**
     * Keeps the caller's set by reference.
     */
    public final void setSelectedKeys(HashSet set) {
        this.selectedKeys = set;
    }

    /**
     * Read by bindCoupon and adjustItemHeight on the next bind.
     */
    public final void setBatchMode(boolean flag) {
        this.batchMode = flag;
    }

    @Override
    final protected void adjustItemHeight(View view) {
        if (view != null) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            // Batch mode subtracts 173dp instead of 123dp.
            if (batchMode) {
                layoutParams.height = DPIUtil.getHeight() - DPIUtil.dip2px(173);
            } else {
                layoutParams.height = DPIUtil.getHeight() - DPIUtil.dip2px(123);
            }
        }
    }
}
