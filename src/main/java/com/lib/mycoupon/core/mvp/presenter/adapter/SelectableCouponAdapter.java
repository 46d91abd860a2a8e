/*
 * Uses the same batch-selection scheme as MarketCouponAdapter, for SelectableCouponHolder cards. A
 * caller-supplied set of "id;couponStyle" keys decides which cards bind as selected, and batchMode
 * is read at bind time. It leaves the go-center footer alone, and after updating the selection it
 * posts a LabelPair rather than a CouponEvent.
 */
package com.lib.mycoupon.core.mvp.presenter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.weltetia.jdsdk.utils.DPIUtil;
import com.lib.mycoupon.core.mvp.model.coupon.SelectableCouponHolder;
import com.lib.mycoupon.core.mvp.model.entity.BaseEntity;
import com.lib.mycoupon.core.mvp.model.entity.CouponEntity;
import com.lib.mycoupon.core.mvp.model.util.LabelPair;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashSet;

public abstract class SelectableCouponAdapter<T extends SelectableCouponHolder> extends BaseCouponAdapter<T> {
    /**
     * Null until setSelectedKeys is called; while it is null, every card binds unselected and
     * updateBatchSelection does nothing.
     */
    private HashSet<String> selectedKeys = null;
    private boolean batchMode = false;

    public SelectableCouponAdapter(Context context, ArrayList<BaseEntity> list) {
        super(context, list);
    }

    @Override
    final void bindCoupon(RecyclerView.ViewHolder holder, CouponEntity entity) {
        if (entity == null || !(holder instanceof SelectableCouponHolder)) {
            return;
        }

        // The key format "id;couponStyle" must match the one updateBatchSelection's builder
        // produces.
        if (selectedKeys != null && selectedKeys.contains(entity.id + ";" + entity.couponStyle)) {
            ((SelectableCouponHolder) holder).bind(entity, batchMode, true);
        } else {
            ((SelectableCouponHolder) holder).bind(entity, batchMode, false);
        }
    }

    @Override
    final protected void adjustItemHeight(View view) {
        if (view != null) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            // Batch mode takes 173dp off the height instead of 123dp, e.g. getHeight() 1920 and
            // dip2px(173) 519 leave 1401 pixels.
            if (batchMode) {
                layoutParams.height = DPIUtil.getHeight() - DPIUtil.dip2px(173);
            } else {
                layoutParams.height = DPIUtil.getHeight() - DPIUtil.dip2px(123);
            }
        }
    }

    /**
     * The raw HashSet is stored by reference into the typed field.
     */
    public final void setSelectedKeys(HashSet set) {
        this.selectedKeys = set;
    }

    public final void setBatchMode(boolean flag) {
        this.batchMode = flag;
    }

    public final void updateBatchSelection(boolean batchAll) {
        if (selectedKeys != null) {
            selectedKeys.clear();

            // With batchAll false, the clear above leaves nothing selected.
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
            // Posted only when a selection set exists.
            EventBus.getDefault().post(new LabelPair("UpdateBatchNum"));
        }
    }
}
