/*
 * Renders the fetch-coupon list. Like BaseCouponAdapter, it maps each entity's getType() code to a
 * row, but it builds coupon cards (type 1) in code as FetchCouponView objects. When a card is
 * bound, the adapter writes the card's displayed text and its position back into the
 * FetchCouponEntity and tags the view with that entity. The shared FetchCouponClickListener then
 * reads those values from the tag to choose between fetching and jumping. Full-screen rows for
 * unusual data and network errors are sized by a static helper.
 */
package com.lib.mycoupon.core.mvp.presenter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.handmark.pulltorefresh.library.JDLoadingMoreLayout;
import com.weltetia.jdsdk.utils.DPIUtil;
import com.lib.mycoupon.core.R;
import com.lib.mycoupon.core.mvp.model.coupon.NoCouponHolder;
import com.lib.mycoupon.core.mvp.model.coupon.UnusualDataHolder;
import com.lib.mycoupon.core.mvp.model.entity.BaseEntity;
import com.lib.mycoupon.core.mvp.model.entity.FetchCouponEntity;
import com.lib.mycoupon.core.mvp.view.view.FetchCouponView;
import com.lib.mycoupon.core.mvp.view.view.NetErrorView;

import java.util.ArrayList;

public final class FetchCouponAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference from the caller, not copied.
     */
    protected ArrayList<BaseEntity> entities;
    protected Context context;
    private LayoutInflater inflater;

    public FetchCouponAdapter(Context context, ArrayList<BaseEntity> entities) {
        this.context = context;
        this.entities = entities;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Handles codes 1, 2, 4, 5, 6 and 7; types 2 and 7 fill the parent so that
        // adjustItemHeight can then fix their height.
        switch (viewType) {
            case 2:
                View view = inflater.inflate(R.layout.new_data_unusual, parent, false);
                view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT));
                holder = new UnusualDataHolder(view);
                break;
            case 4:
                view = inflater.inflate(R.layout.new_bottom_no_coupon, parent, false);
                holder = new NoCouponHolder(view);
                break;
            case 5:
                view = inflater.inflate(R.layout.new_bottom_no_coupon_dog, parent, false);
                holder = new FetchDogHolder(this, view);
                break;
            case 6:
                JDLoadingMoreLayout loadingView = new JDLoadingMoreLayout(context);
                loadingView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
                holder = new FetchLoadingHolder(this, loadingView);
                break;
            case 7:
                NetErrorView errorView = new NetErrorView(context);
                errorView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT));
                holder = new FetchNetErrorHolder(this, errorView);
                break;
            case 1:
                FetchCouponView coupon = new FetchCouponView(context);
                holder = new FetchCouponHolder(this, coupon);
                break;
        }

        return holder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Nothing is bound for a null holder, a null list or a position past the end of the list.
        if (holder == null || entities == null || position >= entities.size()) {
            return;
        }

        int type = getItemViewType(position);
        BaseEntity entity = entities.get(position);
        // Types 4, 5 and 6 get no binding.
        switch (type) {
            case 2:
                adjustItemHeight(holder.itemView);
                break;
            case 7:
                adjustItemHeight(holder.itemView);
                break;
            case 1:
                // Rows whose entity is not a FetchCouponEntity, or whose view is not a
                // FetchCouponView, are left unbound.
                if (entity != null && entity instanceof FetchCouponEntity) {
                    FetchCouponEntity couponEntity = (FetchCouponEntity) entity;
                    if (holder.itemView instanceof FetchCouponView) {
                        FetchCouponView couponView = (FetchCouponView) holder.itemView;
                        couponView.bind(couponEntity);
                        // Read after bind, so entity.text holds exactly what the card now shows.
                        // The click listener compares this text with the clickReceive string, so
                        // reading it before bind would capture whatever text the view kept from
                        // its previous row.
                        couponEntity.text = couponView.textView.getText().toString();
                        // The position at bind time, which the listener sends in the FetchCoupon
                        // event.
                        couponEntity.position = position;
                        // The tag is how the shared listener finds this card's entity.
                        couponView.setTag(couponEntity);
                        couponView.setOnClickListener(clickListener);
                    }
                }
                break;
        }
    }

    @Override
    public final int getItemCount() {
        return entities != null ? entities.size() : 0;
    }

    @Override
    public final int getItemViewType(int position) {
        // Returns -1 for a null list or a position past the end.
        if (entities != null && position < entities.size()) {
            return entities.get(position).getType();
        }
        return -1;
    }

    /**
     * 领券卡片点击事件
     */
    private View.OnClickListener clickListener = new FetchCouponClickListener(this);

    /**
     * Static, so it cannot be overridden; it subtracts dip2px(73) instead of the base adapter's
     * 123, e.g. getHeight() 1920 and dip2px(73) 219 give 1701 pixels.
     */
    private static void adjustItemHeight(View view) {
        if (view != null) {
            view.getLayoutParams().height = DPIUtil.getHeight() - DPIUtil.dip2px(73);
        }
    }
}
