/*
 * Adds batch selection to the coupon list for MarketCouponHolder cards. Selection lives in a
 * caller-supplied set of "id;couponStyle" keys. bindCoupon checks that set for each card, and
 * updateBatchSelection fills or empties it. batchMode is read at bind time; it also hides the
 * go-center footer and takes more space off full-screen rows. Changes to either take effect only
 * on the next bind, and updateBatchSelection posts UpdateBatchNum after changing the set.
 */
package com.lib.mycoupon.core.mvp.presenter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.weltetia.common.deeplinkhelper.DeepLinkCouponCenterHelper;
import com.weltetia.jdsdk.utils.DPIUtil;
import com.lib.mycoupon.core.mvp.model.coupon.MarketCouponHolder;
import com.lib.mycoupon.core.mvp.model.entity.BaseEntity;
import com.lib.mycoupon.core.mvp.model.entity.CouponEntity;
import com.lib.mycoupon.core.mvp.model.util.CouponEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashSet;

public abstract class MarketCouponAdapter<T extends MarketCouponHolder> extends BaseCouponAdapter<T> {

    /**
     * Null until setSelectedKeys is called; while it is null, no card binds as selected and
     * updateBatchSelection does nothing.
     */
    private HashSet<String> selectedKeys = null;
    private boolean batchMode = false;

    public MarketCouponAdapter(Context context, ArrayList<BaseEntity> list) {
        super(context, list);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Runs after the base bind, which has already attached the footer's click listener.
        if (3 == getItemViewType(position)) {
            // 批量模式下隐藏跳转领券中心的底部条
            if (holder.itemView.getLayoutParams() instanceof RecyclerView.LayoutParams) {
                RecyclerView.LayoutParams layoutParams = ((RecyclerView.LayoutParams) holder.itemView.getLayoutParams());
                if (batchMode) {
                    if (layoutParams != null) {
                        // Zero height together with GONE keeps the footer from taking space; the
                        // else branch restores 45dp, because a recycled footer may still carry a
                        // height of 0.
                        layoutParams.height = 0;
                    }
                    holder.itemView.setVisibility(View.GONE);
                } else {
                    if (layoutParams != null) {
                        layoutParams.height = DPIUtil.dip2px(45);
                    }
                    holder.itemView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    final protected void adjustItemHeight(View view) {
        if (view != null) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            // Uses the 123dp deduction only when the coupon market is not displayed and batch mode
            // is off, and 173dp otherwise, e.g. getHeight() 1920 with dip2px(173) 519 gives 1401
            // pixels.
            if (!DeepLinkCouponCenterHelper.isDisplayCouponMarket() && !batchMode) {
                params.height = DPIUtil.getHeight() - DPIUtil.dip2px(123);
            } else {
                params.height = DPIUtil.getHeight() - DPIUtil.dip2px(173);
            }
        }
    }

    @Override
    final void bindCoupon(RecyclerView.ViewHolder holder, CouponEntity entity) {
        if (entity == null || !(holder instanceof MarketCouponHolder)) {
            return;
        }

        // Keys join id and couponStyle with ";", e.g. id 1001 and style 2 give "1001;2", matching
        // the keys that updateBatchSelection adds.
        if (selectedKeys != null && selectedKeys.contains(entity.id + ";" +
                entity.couponStyle)) {
            ((MarketCouponHolder) holder).bind(entity, batchMode, true);
        } else {
            ((MarketCouponHolder) holder).bind(entity, batchMode, false);
        }
    }

    /**
     * Stores the caller's set itself, so the caller's additions and the clears made here act on
     * the same set.
     */
    public final void setSelectedKeys(HashSet<String> set) {
        this.selectedKeys = set;
    }

    public final void setBatchMode(boolean flag) {
        // Read by bindCoupon, adjustItemHeight and the footer logic on the next bind.
        this.batchMode = flag;
    }

    public final void updateBatchSelection(boolean batchAll) {
        if (selectedKeys != null) {
            // Clearing first means that batchAll=false leaves nothing selected.
            selectedKeys.clear();

            if (batchAll) {
                StringBuilder builder = new StringBuilder();
                // Only type-1 rows that are CouponEntity objects are added, so headers and footers
                // never enter the set.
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
            EventBus.getDefault().post(new CouponEvent("UpdateBatchNum"));
        }
    }

    /**
     * Returns null for a null list or an index outside 0 to size-1.
     */
    public final BaseEntity getEntity(int position) {
        if (entities != null && position >= 0 && position < entities.size()) {
            return entities.get(position);
        }
        return null;
    }
}
