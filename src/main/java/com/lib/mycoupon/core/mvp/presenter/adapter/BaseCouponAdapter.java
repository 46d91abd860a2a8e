/*
 * Turns a list of BaseEntity rows into RecyclerView items, choosing each row's layout from the
 * entity's getType() code (0 to 8). Coupon cards (type 1) are handed to subclasses through
 * createHolder and bindCoupon. onCreateViewHolder builds a holder for each code, and
 * onBindViewHolder fills it from the entity at that position. Both read the same entities list,
 * which is kept by reference and not copied. Full-screen rows for unusual data and network errors
 * get their height from adjustItemHeight, which subclasses override. Every go-center footer shares
 * one click listener that posts an EventBus event.
 */
package com.lib.mycoupon.core.mvp.presenter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.handmark.pulltorefresh.library.JDLoadingMoreLayout;
import com.weltetia.jdsdk.utils.DPIUtil;
import com.lib.mycoupon.core.R;
import com.lib.mycoupon.core.mvp.model.coupon.CouponViewHolder;
import com.lib.mycoupon.core.mvp.model.coupon.FetchHeaderHolder;
import com.lib.mycoupon.core.mvp.model.coupon.NoCouponHolder;
import com.lib.mycoupon.core.mvp.model.coupon.UnusualDataHolder;
import com.lib.mycoupon.core.mvp.model.entity.BaseEntity;
import com.lib.mycoupon.core.mvp.model.entity.CouponEntity;
import com.lib.mycoupon.core.mvp.model.entity.FetchHeaderEntity;
import com.lib.mycoupon.core.mvp.model.entity.NotifyEntity;
import com.lib.mycoupon.core.mvp.view.view.CouponNotifyView;
import com.lib.mycoupon.core.mvp.view.view.NetErrorView;
import com.lib.mycoupon.core.mvp.view.view.NotifyViewHolder;

import java.util.ArrayList;

public abstract class BaseCouponAdapter<T extends CouponViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row models in display order; because the caller's list is held by reference, the caller's
     * edits appear once the adapter is notified.
     */
    protected ArrayList<BaseEntity> entities;
    protected Context context;
    protected String keyword;

    private LayoutInflater inflater;

    public BaseCouponAdapter(Context context, ArrayList<BaseEntity> entities) {
        this.context = context;
        this.entities = entities;
        // The inflater is taken from this context once and reused for every inflated row.
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemViewType(int position) {
        // Returns -1 for a null list, an out-of-range position or a null entry; onCreateViewHolder
        // sends -1 to its default case, the coupon card.
        if (entities != null && position < entities.size() && entities.get(position) != null) {
            return entities.get(position).getType();
        }
        return -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        View view;
        // Each case pairs a type code with its row view; types 2 and 7 are set to MATCH_PARENT so
        // that adjustItemHeight can later give them an exact height, while type 6 wraps its
        // content.
        switch (viewType) {
            case 0:
                view = inflater.inflate(R.layout.new_coupon_fetch_header_layout, parent, false);
                holder = new FetchHeaderHolder(view);
                break;
            case 1:
                view = inflater.inflate(R.layout.new_coupon_item, parent, false);
                // The subclass picks the holder type T for the shared new_coupon_item layout.
                holder = createHolder(view);
                break;
            case 2:
                view = inflater.inflate(R.layout.new_data_unusual, parent, false);
                view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT));
                holder = new UnusualDataHolder(view);
                break;
            case 3:
                view = inflater.inflate(R.layout.new_bottom_go_center, parent, false);
                holder = new GoCenterHolder(this, view);
                break;
            case 4:
                view = inflater.inflate(R.layout.new_bottom_no_coupon, parent, false);
                holder = new NoCouponHolder(view);
                break;
            case 5:
                view = inflater.inflate(R.layout.new_bottom_no_coupon_dog, parent, false);
                holder = new NoCouponDogHolder(this, view);
                break;
            case 6:
                JDLoadingMoreLayout loadingView = new JDLoadingMoreLayout(context);
                loadingView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
                holder = new LoadingMoreHolder(this, loadingView);
                break;
            case 7:
                NetErrorView errorView = new NetErrorView(context);
                errorView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT));
                holder = new NetErrorHolder(this, errorView);
                break;
            case 8:
                CouponNotifyView notify = new CouponNotifyView(context);
                holder = new NotifyViewHolder(notify);
                break;
            // Unknown codes, including the -1 from getItemViewType, fall back to a coupon card
            // built by createHolder.
            default:
                view = inflater.inflate(R.layout.new_coupon_item, parent, false);
                holder = createHolder(view);
                break;
        }
        return holder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Nothing is bound for a null holder, a null list or a position past the end of the list.
        if (holder == null || entities == null || position >= entities.size()) {
            return;
        }

        int type = getItemViewType(position);
        BaseEntity entity = entities.get(position);
        // Types 4, 5 and 6 have no case, so they are shown as inflated with no data bound.
        switch (type) {
            case 0:
                if (entity instanceof FetchHeaderEntity) {
                    FetchHeaderEntity header = (FetchHeaderEntity) entity;
                    // The header stays unbound when count is empty or null; otherwise count fills
                    // the format string, and its character length is passed along with the text,
                    // e.g. count "12" gives length 2.
                    if (!TextUtils.isEmpty(header.count)) {
                        String text = String.format(context.getResources().getString(R.string.coupon_have_fetch_coupon), header.count);
                        if (holder instanceof FetchHeaderHolder) {
                            ((FetchHeaderHolder) holder).bindCount(text, header.count.length());
                        }
                    }
                }
                break;
            case 1:
                if (entity instanceof CouponEntity) {
                    bindCoupon(holder, (CouponEntity) entity);
                }
                break;
            case 2:
                // Height is set before binding, so the row fills the space computed by whichever
                // adjustItemHeight the subclass provides.
                adjustItemHeight(holder.itemView);
                if (holder instanceof UnusualDataHolder) {
                    ((UnusualDataHolder) holder).bind();
                }
                break;
            case 3:
                // Every go-center footer gets the same listener instance.
                holder.itemView.setOnClickListener(clickListener);
                break;
            case 7:
                adjustItemHeight(holder.itemView);
                break;
            case 8:
                if (entity instanceof NotifyEntity) {
                    NotifyEntity notifyEntity = (NotifyEntity) entity;
                    if (holder instanceof NotifyViewHolder) {
                        NotifyViewHolder notifyHolder = (NotifyViewHolder) holder;
                        if (notifyEntity != null) {
                            if (notifyHolder.itemView instanceof CouponNotifyView) {
                                ((CouponNotifyView) notifyHolder.itemView).showEntity(notifyEntity);
                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * Package-private, so only subclasses in this package can implement it; it is called only for
     * type-1 rows whose entity is a CouponEntity.
     */
    abstract void bindCoupon(RecyclerView.ViewHolder holder, CouponEntity entity);

    /**
     * Sets an exact pixel height of DPIUtil.getHeight() minus dip2px(123); e.g. if getHeight()
     * gives 1920 and dip2px(123) gives 369, the row is 1551 pixels tall. The view must already
     * have layout params, which onCreateViewHolder sets for types 2 and 7.
     */
    protected void adjustItemHeight(View view) {
        if (view != null) {
            view.getLayoutParams().height = DPIUtil.getHeight() - DPIUtil.dip2px(123);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return entities != null ? entities.size() : 0;
    }


    /**
     * 点击领券，跳转至领券中心
     */
    private View.OnClickListener clickListener = new JumpToCenterClickListener(this);

    public final void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * 内容的创建模板
     * @param view 卡片布局
     * @return 哪一种卡片布局
     */
    public abstract T createHolder(View view);
}
