/*
 * Binds one coupon entity to a list row and keeps the row consistent when the holder is reused.
 * The constructor looks up every child view once and builds a single click listener. setData then
 * stores the entity, drives the expand/collapse state from the entity's isOpenDetail flag, and
 * shows or hides the share, sell, time and free-shipping views from its flags and strings. It
 * finishes by dispatching on getTypeCoupon to one of three protected builders that set margins and
 * the condition line. Subclasses override setData or the builders and reach the views through the
 * protected fields.
 */
package com.jd.lib.mycoupon.mvp.model.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.lib.mycoupon.CouponValueView;
import com.jd.lib.mycoupon.R;
import com.jd.lib.mycoupon.mvp.presenter.page.CouponPageId;
import com.lib.mycoupon.core.mvp.model.entity.CouponEntity;
import com.weltetia.common.unification.uniconfig.UnIconConfigHelper;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.utils.DPIUtil;

/**
 * Each instance owns one inflated row; the views are found once in the constructor, and after that
 * only their contents, colours and visibility change on each bind.
 */
public class CouponViewHolder extends RecyclerView.ViewHolder {

    /**
     * Assigned last in the constructor, so it is still null while initView and initListener run;
     * setTypeBtnColor, which needs it, is only reached from setData.
     */
    protected Context context;
    /**
     * One listener, attached to both the arrow and the share/sell status area, so a tap on either
     * toggles the same detail section.
     */
    private View.OnClickListener limitDetailSwitcClickListener;
    // 优惠券
    protected CheckBox select;
    protected RelativeLayout contentLayout;
    protected TextView couponType;// 优惠券类型描述:全品类通用券/专用券
    protected TextView couponDetailTime;// 优惠券时间
    protected TextView startUsingConditionOrExceptionCondition;// 满减额度
    protected CouponValueView couponValue;// 额度
    TextView couponFreeShip;// 免邮费额度
    protected TextView useLimitOverview;// 券名称
    protected TextView limitDetailContent;// 详细说明
    protected TextView use;// 使用
    protected ImageView downArrow;
    protected ImageView couponUnderOverTime;//券右下角快过期的标签
    protected View useLimitDetailLayout; // 详细
    protected View valueBackground;
    protected View share;
    protected View sell;
    protected View shareOrSell;
    protected TextView sellStatus;
    protected View canSell;
    protected View canShare;
    protected View circularSeal;
    protected View shareAndSellSeptalLine;
    protected View shareOrSellStatusLayout;

    /**
     * Run of spaces put in front of the scope text; it is built once in initView and reused for
     * every bind.
     */
    private StringBuffer spacingPlaceholder = new StringBuffer();

    //小时券
    private TextView startTime;
    private TextView endTime;
    private TextView hourTimeDivider;

    /**
     * Entity from the latest non-null setData. The listener and the detail helpers read this
     * field, so they do nothing before the first bind.
     */
    protected CouponEntity coupon;

    public CouponViewHolder(View itemView) {
        super(itemView);
        initView();
        initListener();
        context = itemView.getContext();
    }

    private void initView() {
        select = (CheckBox) itemView.findViewById(R.id.select);
        contentLayout = (RelativeLayout) itemView.findViewById(R.id.my_coupon_all_use_coupon);
        couponType = (TextView) itemView.findViewById(R.id.typeName);
        couponValue = (CouponValueView) itemView.findViewById(R.id.value);
        couponFreeShip = (TextView) itemView.findViewById(R.id.deductionFreight);
        startUsingConditionOrExceptionCondition = (TextView) itemView.findViewById(R.id.startUsingConditionOrExceptionCondition);
        useLimitOverview = (TextView) itemView.findViewById(R.id.useLimitOverview);
        couponDetailTime = (TextView) itemView.findViewById(R.id.timeLimit);
        limitDetailContent = (TextView) itemView.findViewById(R.id.my_coupon_use_limit_detail);
        use = (TextView) itemView.findViewById(R.id.useOrReceive);
        couponUnderOverTime = (ImageView) itemView.findViewById(R.id.my_coupon_use_right_under_date);
        downArrow = (ImageView) itemView.findViewById(R.id.downArrow);
        useLimitDetailLayout = itemView.findViewById(R.id.useLimitDetailLayout);
        valueBackground = itemView.findViewById(R.id.valueBackground);
        share = itemView.findViewById(R.id.share);
        sell = itemView.findViewById(R.id.sell);
        shareOrSellStatusLayout = itemView.findViewById(R.id.shareOrSellStatusLayout);
        canSell = itemView.findViewById(R.id.canSell);
        canShare = itemView.findViewById(R.id.canShare);
        shareOrSell = itemView.findViewById(R.id.shareOrSell);
        circularSeal = itemView.findViewById(R.id.circularSeal);
        sellStatus = (TextView) itemView.findViewById(R.id.sellAndShareStatus);
        shareAndSellSeptalLine = itemView.findViewById(R.id.shareAndSellSeptalLine);

        //小时券
        startTime = (TextView) itemView.findViewById(R.id.hour_coupon_start_time);
        endTime = (TextView) itemView.findViewById(R.id.hour_coupon_end_time);
        hourTimeDivider = (TextView) itemView.findViewById(R.id.hour_coupon_time_divider);
        // A new holder always starts with an empty buffer, so the spaces are computed once per
        // holder. Resources come from itemView because context is not set yet.
        if (TextUtils.isEmpty(spacingPlaceholder.toString())) {
            float spacingLength = useLimitOverview.getPaint().measureText(itemView.getResources().getString(R.string.spacing));
            // The number of spaces is the type label width divided by the measured width of the
            // spacing string, plus one so that truncation cannot leave it short. For example, a
            // 120px width and a 9px measure give 13 + 1 = 14 spaces.
            int width = (int) (itemView.getResources().getDimension(R.dimen.typeNameWidth) / spacingLength) + 1;
            for (int i = 0; i < width; i++) {
                spacingPlaceholder.append(" ");
            }
        }
    }

    private void initListener() {

        // Flips the flag on the entity, not on the holder, so the open state survives the row
        // being recycled and rebound; setData reapplies it through setLimitDetailOpenOrClose. The
        // click is reported only when an entity is bound.
        limitDetailSwitcClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (coupon != null) {
                    coupon.isOpenDetail = !coupon.isOpenDetail;
                    setLimitDetailOpenOrClose();
                    JDMtaUtils.onClickWithPageId(itemView.getContext(), "Coupons_MoreInfo", CouponPageId.class.getName(), "Coupons_Main");
                }
            }
        };
    }

    /**
     * A null entity returns at once and leaves the views showing the previous entity.
     */
    public void setData(final CouponEntity coupon) {
        if (coupon != null) {
            // Must be stored before the helpers below run, because they read the field and not the
            // parameter.
            this.coupon = coupon;
            setLimitDetailOpenOrClose();
            downArrow.setOnClickListener(limitDetailSwitcClickListener);
            // setOnClickListener also makes the view clickable. updateExtendEntrance runs later
            // and may turn that off again, so it has to stay after this line.
            shareOrSellStatusLayout.setOnClickListener(limitDetailSwitcClickListener);
            setLimitDetailVisibility();
            setLimitDetailContent();
            couponDetailTime.setText(coupon.startAndEndTime);
            couponValue.setText(coupon.getFaceValue());
            couponValue.invalidate();
            couponType.setText(coupon.getTypeDescription());
            useLimitOverview.setText(spacingPlaceholder.toString() + coupon.getScope());
            // The share-or-sell area shows if either flag is set. The share and sell views each
            // follow their own flag, the status text shows only when neither flag is set, and the
            // divider shows only when both are.
            if (!coupon.canSell && !coupon.canShare) {//既不能分享又不能转售
                shareOrSell.setVisibility(View.GONE);
            } else {
                shareOrSell.setVisibility(View.VISIBLE);
            }

            if (coupon.canShare) {
                share.setVisibility(View.VISIBLE);
                canShare.setVisibility(View.VISIBLE);
            } else {
                share.setVisibility(View.GONE);
                canShare.setVisibility(View.GONE);
            }

            if (coupon.canSell) {
                sell.setVisibility(View.VISIBLE);
                canSell.setVisibility(View.VISIBLE);
            } else {
                sell.setVisibility(View.GONE);
                canSell.setVisibility(View.GONE);
            }

            if (!coupon.canSell && !coupon.canShare) //既不能分享又不能转售
            {
                sellStatus.setVisibility(View.VISIBLE);
            } else {
                sellStatus.setVisibility(View.GONE);
            }

            if (coupon.canShare && coupon.canSell) {
                shareAndSellSeptalLine.setVisibility(View.VISIBLE);
            } else {
                shareAndSellSeptalLine.setVisibility(View.GONE);
            }

            // Each style override applies only when its string is non-empty.
            if (!TextUtils.isEmpty(coupon.couponBgColorNum)) {
                Drawable drawable = UnIconConfigHelper.getDrawable(coupon.couponBgColorNum);
                valueBackground.setBackgroundDrawable(drawable);
            }
            if (!TextUtils.isEmpty(coupon.iconButtonColor)) {
                try {
                    // parseColor throws IllegalArgumentException on an unknown format; the catch
                    // logs it and leaves the tag and button colours as they were.
                    int color = Color.parseColor(coupon.iconButtonColor);
                    setTypeBtnColor(color);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The split start/end display needs all four parts. If any one is empty, the row falls
            // back to the single startAndEndTime text, the same as a coupon that is not an hour
            // coupon.
            if (coupon.isHourCoupon) {
                if (!TextUtils.isEmpty(coupon.startDay)
                        && !TextUtils.isEmpty(coupon.startMinute)
                        && !TextUtils.isEmpty(coupon.endDay)
                        && !TextUtils.isEmpty(coupon.endMinute)) {
                    startTime.setVisibility(View.VISIBLE);
                    endTime.setVisibility(View.VISIBLE);
                    hourTimeDivider.setVisibility(View.VISIBLE);
                    couponDetailTime.setVisibility(View.GONE);
                    startTime.setText(coupon.startDay + "\n" + coupon.startMinute);
                    endTime.setText(coupon.endDay + "\n" + coupon.endMinute);
                } else {
                    startTime.setVisibility(View.GONE);
                    endTime.setVisibility(View.GONE);
                    hourTimeDivider.setVisibility(View.GONE);
                    couponDetailTime.setVisibility(View.VISIBLE);
                }
            } else {
                startTime.setVisibility(View.GONE);
                endTime.setVisibility(View.GONE);
                hourTimeDivider.setVisibility(View.GONE);
                couponDetailTime.setVisibility(View.VISIBLE);
            }

            // Runs after the listeners are attached, so it can take back the status area's
            // clickability.
            updateExtendEntrance();
            // A value other than 0, 1 or 2 runs no builder, so the margins and the condition line
            // keep their previous state.
            switch (coupon.getTypeCoupon()) {
                case 0:
                    buildJingCouponView(coupon);
                    break;
                case 2:
                    buildFreeShippingCouponView(coupon);
                    break;
                case 1:
                    buildDongCouponView(coupon);
                    break;
            }
        }
    }

    /**
     * mutate() gives each drawable its own state, so colouring this row does not recolour other
     * rows that load the same resource. Both resources must be shape drawables, or the cast fails.
     * The tag gets a solid fill, while the use button gets only a stroke and text in the colour.
     */
    protected void setTypeBtnColor(int color) {
        GradientDrawable typeNameBackground = (GradientDrawable) context.getResources()
                .getDrawable(R.drawable.type_name_background).mutate();
        typeNameBackground.setColor(color);
        couponType.setBackgroundDrawable(typeNameBackground);


        GradientDrawable useButtonBackground = (GradientDrawable) context.getResources()
                .getDrawable(R.drawable.use_button_background).mutate();
        useButtonBackground.setStroke(
                (int) context.getResources().getDimension(R.dimen.useButtonFrameWidth),
                color);
        use.setBackgroundDrawable(useButtonBackground);
        use.setTextColor(color);

    }

    protected void setValueBackgroundDrawable(Drawable drawable) {
        valueBackground.setBackgroundDrawable(drawable);
    }

    protected void setValueBackgroundDrawable(int drawableId) {
        valueBackground.setBackgroundResource(drawableId);
    }

    /**
     * The arrow points up while the detail section is shown and down while it is hidden, keeping
     * the two in step with coupon.isOpenDetail.
     */
    final void setLimitDetailOpenOrClose() {
        if (coupon != null) {
            if (coupon.isOpenDetail) {
                downArrow.setImageResource(R.drawable.common_hui_up);
                useLimitDetailLayout.setVisibility(View.VISIBLE);
            } else {
                downArrow.setImageResource(R.drawable.common_hui_down);
                useLimitDetailLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * downArrow visibility is set in updateExtendEntrance.
     */
    private void setLimitDetailVisibility() {
        if (coupon != null) {
            if (!TextUtils.isEmpty(coupon.couponFaceDescription)) {
                limitDetailContent.setVisibility(View.VISIBLE);
            } else {
                limitDetailContent.setVisibility(View.GONE);
            }
        }
    }

    /**
     * An empty description clears the text, so a recycled row does not keep the previous coupon's
     * detail.
     */
    private void setLimitDetailContent() {
        if (coupon != null) {
            String limitDetail = coupon.couponFaceDescription;

            if (!TextUtils.isEmpty(limitDetail)) {
                limitDetailContent.setText(limitDetail);
            } else {
                limitDetailContent.setText("");
            }
        }
    }

    protected void updateExtendEntrance() {
        if (coupon != null) {
            // The arrow and the status-area click are removed only when there is nothing to
            // expand: no description, and neither share nor sell.
            if (TextUtils.isEmpty(coupon.couponFaceDescription) && !coupon.canShare && !coupon.canSell) {
                downArrow.setVisibility(View.GONE);
                shareOrSellStatusLayout.setClickable(false);
            } else {
                downArrow.setVisibility(View.VISIBLE);
                shareOrSellStatusLayout.setClickable(true);
                shareOrSellStatusLayout.setOnClickListener(limitDetailSwitcClickListener);
            }
        }
    }


    /**
     * Layout parameters are changed in place, which requires both views to sit in a LinearLayout.
     * This builder hides the condition line, so its top margin only matters once another bind
     * shows it.
     */
    protected void buildJingCouponView(CouponEntity coupon) {
        setFreeShipVisible(false);
        LinearLayout.LayoutParams layoutParamsUnderline = (LinearLayout.LayoutParams) startUsingConditionOrExceptionCondition.getLayoutParams();
        LinearLayout.LayoutParams layoutParamsValue = (LinearLayout.LayoutParams) couponValue.getLayoutParams();
        layoutParamsValue.bottomMargin = DPIUtil.dip2px(5);
        layoutParamsUnderline.topMargin = DPIUtil.dip2px(14);
        startUsingConditionOrExceptionCondition.setVisibility(View.GONE);
    }

    /**
     * Shows withAvailable as the condition line when it is non-empty, with no gap under the value
     * and a 14dp gap above the line.
     */
    protected void buildDongCouponView(CouponEntity coupon) {
        setFreeShipVisible(false);
        LinearLayout.LayoutParams layoutParamsUnderline = (LinearLayout.LayoutParams) startUsingConditionOrExceptionCondition.getLayoutParams();
        LinearLayout.LayoutParams layoutParamsValue = (LinearLayout.LayoutParams) couponValue.getLayoutParams();
        layoutParamsValue.bottomMargin = 0;
        layoutParamsUnderline.topMargin = DPIUtil.dip2px(14);
        String limitBaiTiao = coupon.withAvailable;

        if (!TextUtils.isEmpty(limitBaiTiao)) {
            startUsingConditionOrExceptionCondition.setVisibility(View.VISIBLE);
            startUsingConditionOrExceptionCondition.setText(limitBaiTiao);
        } else {
            startUsingConditionOrExceptionCondition.setVisibility(View.GONE);
        }
    }


    /**
     * With an empty face value, the freight text replaces the value and the gap above the
     * condition line is 14dp. Otherwise the value stays and the gap shrinks to 9dp.
     */
    protected void buildFreeShippingCouponView(CouponEntity coupon) {
        LinearLayout.LayoutParams layoutParamsUnderline = (LinearLayout.LayoutParams) startUsingConditionOrExceptionCondition.getLayoutParams();
        LinearLayout.LayoutParams layoutParamsValue = (LinearLayout.LayoutParams) couponValue.getLayoutParams();
        layoutParamsValue.bottomMargin = 0;
        String free_deduction = coupon.withAvailable;
        if (!TextUtils.isEmpty(free_deduction)) {
            startUsingConditionOrExceptionCondition.setVisibility(View.VISIBLE);
            startUsingConditionOrExceptionCondition.setText(free_deduction);
        } else {
            startUsingConditionOrExceptionCondition.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(coupon.getFaceValue())) {
            setFreeShipVisible(true);
            layoutParamsUnderline.topMargin = DPIUtil.dip2px(14);
        } else {
            setFreeShipVisible(false);
            layoutParamsUnderline.topMargin = DPIUtil.dip2px(9);
        }
    }

    /**
     * Reads the coupon field, not the builder's argument; when called from setData both refer to
     * the same entity. Exactly one of the freight text and the value view is shown. An empty
     * discountFreight leaves the text from an earlier bind in place.
     */
    private void setFreeShipVisible(boolean visible) {
        if (visible) {
            couponFreeShip.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(coupon.discountFreight)) {
                couponFreeShip.setText(coupon.discountFreight);
            }
            couponValue.setVisibility(View.GONE);
        } else {
            couponFreeShip.setVisibility(View.GONE);
            couponValue.setVisibility(View.VISIBLE);
        }
    }


}
