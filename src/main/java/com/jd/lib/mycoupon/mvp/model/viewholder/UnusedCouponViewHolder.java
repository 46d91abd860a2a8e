/*
 * Renders a not-yet-used coupon row on top of CouponViewHolder, adding a corner badge, share and
 * sell handling, and a batch-delete mode. setCoupon is the entry point: it calls the base setData,
 * picks the badge (a configured icon looked up by makingIconNum, else a built-in drawable chosen
 * by makeStatus), and switches between the normal layout and the checkbox layout. The listeners do
 * not act themselves: they post CouponEvent messages through EventBus, carrying the coupon or its
 * id. Only opening the detail page goes directly through CouponJumpUtil. The three
 * build*CouponView overrides add default colors when the entity carries none.
 */
package com.jd.lib.mycoupon.mvp.model.viewholder;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.jd.lib.mycoupon.R;
import com.jd.lib.mycoupon.mvp.presenter.util.CouponJumpUtil;
import com.jd.lib.mycoupon.mvp.model.event.CouponEvent;
import com.lib.mycoupon.core.mvp.model.entity.CouponEntity;
import com.jd.lib.mycoupon.mvp.view.activity.CouponActivity;
import com.weltetia.common.unification.uniconfig.UnIconConfigHelper;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.utils.DPIUtil;

import de.greenrobot.event.EventBus;

public class UnusedCouponViewHolder extends CouponViewHolder {
    /**
     * Read by the click and long-click listeners, so it must reflect the mode of the last
     * setCoupon call.
     */
    boolean isBatchEditMode = false;
    private String fromWhere;

    public UnusedCouponViewHolder(View view, String fromWhere) {
        super(view);
        this.fromWhere = fromWhere;
    }

    /**
     * Runs the base build first, then applies the jing defaults only where the entity leaves
     * couponBgColorNum or iconButtonColor empty; the dong and freight overrides below follow the
     * same pattern.
     */
    @Override
    protected void buildJingCouponView(CouponEntity coupon) {
        super.buildJingCouponView(coupon);
        if (TextUtils.isEmpty(coupon.couponBgColorNum)) {
            setValueBackgroundDrawable(R.drawable.value_background_jing);
        }
        if (TextUtils.isEmpty(coupon.iconButtonColor)) {
            setTypeBtnColor(ContextCompat.getColor(context, R.color.useOrReceiveTextColor_jing));
        }
    }

    @Override
    protected void buildDongCouponView(CouponEntity coupon) {
        super.buildDongCouponView(coupon);
        if (TextUtils.isEmpty(coupon.couponBgColorNum)) {
            setValueBackgroundDrawable(R.drawable.value_background_dong);
        }
        if (TextUtils.isEmpty(coupon.iconButtonColor)) {
            setTypeBtnColor(ContextCompat.getColor(context, R.color.useOrReceiveTextColor_dong));
        }
    }

    @Override
    protected void buildFreeShippingCouponView(CouponEntity coupon) {
        super.buildFreeShippingCouponView(coupon);
        if (TextUtils.isEmpty(coupon.couponBgColorNum)) {
            setValueBackgroundDrawable(R.drawable.value_background_yun);
        }
        if (TextUtils.isEmpty(coupon.iconButtonColor)) {
            setTypeBtnColor(ContextCompat.getColor(context, R.color.useOrReceiveTextColor_Freight));
        }
    }

    public void setCoupon(final CouponEntity coupon, boolean isBatchEditMode, boolean isSelected) {
        // Stored before the null check, so even a null coupon updates the mode the listeners see.
        this.isBatchEditMode = isBatchEditMode;
        if (coupon == null) {
            return;
        }
        super.setData(coupon);
        useLimitOverview.setTextColor(context.getResources().getColor(R.color.my_coupon_black_25));
        if (!TextUtils.isEmpty(coupon.makingIconNum)) {
            couponUnderOverTime.setVisibility(View.VISIBLE);
            Bitmap bmp = UnIconConfigHelper.getBitmap(coupon.makingIconNum);
            // If no bitmap exists for the configured icon, the badge falls back to the built-in
            // drawable chosen by makeStatus.
            if (bmp != null) {
                ViewGroup.LayoutParams lp = couponUnderOverTime.getLayoutParams();
                // The badge is sized at half the bitmap's pixel dimensions, treated as dp and
                // passed through DPIUtil.dip2px. For example, a 121x60 bitmap gives 60 by 30
                // before conversion, because integer division drops the odd pixel.
                lp.height = DPIUtil.dip2px(bmp.getHeight() / 2);
                lp.width = DPIUtil.dip2px(bmp.getWidth() / 2);
                couponUnderOverTime.requestLayout();
                couponUnderOverTime.setImageBitmap(bmp);
            } else {
                handleSloganWithNoBitmap(coupon);
            }
        } else {
            handleSloganWithNoBitmap(coupon);
        }

        // Visibility is set in both branches because holders are recycled, and a hidden button
        // must come back for the next coupon.
        if (coupon.hiddenButton) {
            use.setVisibility(View.GONE);
        } else {
            use.setVisibility(View.VISIBLE);
        }

        share.setOnClickListener(clickListener);
        sell.setOnClickListener(clickListener);
        contentLayout.setOnClickListener(clickListener);

        // This must run after the setOnClickListener calls above: setting a click listener makes
        // contentLayout clickable again, and the batch branch then turns that off.
        if (isBatchEditMode) {
            buildBatchDeleteEditView(coupon, isSelected);
        } else {
            buildCommonView();
        }

        // The detail-title label appears only for coupons that can be neither shared nor sold and
        // whose limit detail text is non-empty.
        if (coupon.canShare || coupon.canSell) {
            sellStatus.setVisibility(View.GONE);
        } else {
            if (limitDetailContent.getText().length() <= 0) {
                sellStatus.setVisibility(View.GONE);
            } else {
                sellStatus.setVisibility(View.VISIBLE);
                sellStatus.setText(context.getString(R.string.my_coupon_detail_title));
            }
        }

        select.setOnCheckedChangeListener(onCheckedChangeListener);
        select.setOnClickListener(clickListener);
        contentLayout.setOnLongClickListener(longClickListener);
    }

    private void handleSloganWithNoBitmap(CouponEntity coupon) {
        if (coupon == null) {
            return;
        }
        // makeStatus 1, 2 and 3 select the remain_one_day, my_coupon_kuaiguoqi and
        // my_coupon_xindao drawables; any other value hides the badge.
        switch (coupon.makeStatus) {
            case 1:
                buildRemainOneDay();
                break;
            case 2:
                buildWillExpireTypeView();
                break;
            case 3:
                buildNewTypeView();
                break;
            default:
                couponUnderOverTime.setVisibility(View.GONE);
                break;
        }
    }

    private void buildNewTypeView() {
        couponUnderOverTime.setImageResource(R.drawable.my_coupon_xindao);
        couponUnderOverTime.setVisibility(View.VISIBLE);
    }

    private void buildWillExpireTypeView() {
        couponUnderOverTime.setImageResource(R.drawable.my_coupon_kuaiguoqi);
        couponUnderOverTime.setVisibility(View.VISIBLE);
    }

    private void buildRemainOneDay() {
        couponUnderOverTime.setImageResource(R.drawable.remain_one_day);
        couponUnderOverTime.setVisibility(View.VISIBLE);
    }

    private void buildCommonView() {
        select.setVisibility(View.GONE);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
        // Equal margins on all four sides restore the normal layout after a batch-mode bind, which
        // used a negative right margin.
        layoutParams.setMargins((int) context.getResources().getDimension(R.dimen.coupon_item_margin_left_and_right),
                (int) context.getResources().getDimension(R.dimen.coupon_item_margin_up_and_dows),
                (int) context.getResources().getDimension(R.dimen.coupon_item_margin_left_and_right),
                (int) context.getResources().getDimension(R.dimen.coupon_item_margin_up_and_dows));
        contentLayout.setClickable(true);
        shareOrSellStatusLayout.setClickable(true);
    }

    private void buildBatchDeleteEditView(CouponEntity coupon, boolean isSelected) {
        if (null == coupon) {
            return;
        }
        downArrow.setVisibility(View.INVISIBLE);
        select.setVisibility(View.VISIBLE);
        // The listener is detached while setChecked restores the bound state; otherwise binding
        // would post AddSelectCoupon or RemoveSelectCoupon as if the user had tapped.
        select.setOnCheckedChangeListener(null);
        select.setChecked(isSelected);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
        // The right margin is the negative of the usual side margin, letting the content extend
        // one margin width beyond its parent's right edge.
        layoutParams.setMargins((int) context.getResources().getDimension(R.dimen.coupon_item_margin_left_and_right),
                (int) context.getResources().getDimension(R.dimen.coupon_item_margin_up_and_dows),
                -(int) context.getResources().getDimension(R.dimen.coupon_item_margin_left_and_right),
                (int) context.getResources().getDimension(R.dimen.coupon_item_margin_up_and_dows));
        contentLayout.setClickable(false);
        shareOrSellStatusLayout.setClickable(false);
        useLimitDetailLayout.setVisibility(View.GONE);
        select.setOnCheckedChangeListener(onCheckedChangeListener);
    }

    /**
     * Shared by every bind of this holder; it reads the inherited coupon field, so events carry
     * the id of whichever coupon was bound last.
     */
    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            if (coupon == null) {
                return;
            }
            // 点击选择框
            JDMtaUtils.onClickWithPageId(context, "Coupons_DeleteCouponsOne", context.getClass().getSimpleName(), "Coupons_Main");
            if (isChecked) {
                EventBus.getDefault().post(new CouponEvent("AddSelectCoupon", coupon.getId()));
            } else {
                EventBus.getDefault().post(new CouponEvent("RemoveSelectCoupon", coupon.getId()));
            }
        }
    };

    /**
     * Attached to share, sell, contentLayout and the checkbox, it branches on the clicked view's
     * id. Share and sell both post GetShareSellAuth, with "0" for share and "1" for sell.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (coupon == null) {
                return;
            }
            if (v.getId() == R.id.my_coupon_all_use_coupon) {
                if (isBatchEditMode) {
                    // performClick on the CompoundButton toggles it, which fires
                    // onCheckedChangeListener and posts the add or remove selection event.
                    select.performClick();      //效果等价于点击
                } else {
                    //点击使用按钮(编辑模式不跳转)
                    if (coupon.isHourCoupon) {
                        // Hour coupons do not open the detail page here; the event carries the
                        // coupon and an empty string.
                        EventBus.getDefault().post(new CouponEvent("HourCouponClick", coupon, ""));
                    } else {
                        jumpToActivity(context, coupon);
                    }
                }
            }

            //点击分享
            if (v.getId() == R.id.share) {
                JDMtaUtils.onClickWithPageId(context, "Coupons_GivetoFriends", CouponActivity.class.getSimpleName(), "Coupons_Main");
                EventBus.getDefault().post(new CouponEvent("GetShareSellAuth", coupon, "0"));
            } else if (v.getId() == R.id.sell) {
                //点击出售
                EventBus.getDefault().post(new CouponEvent("GetShareSellAuth", coupon, "1"));
                JDMtaUtils.onClickWithPageId(context, "Coupons_ChangeForJDBean", context.getClass().getSimpleName(), "Coupons_Main");
            }
        }
    };

    private View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            // In batch-delete mode only the checkbox selects; a long press deletes nothing.
            if (coupon == null || isBatchEditMode) {
                return false;
            }
            // 长按删除
            JDMtaUtils.onClickWithPageId(context, "Coupons_DeleteCoupon", context.getClass().getSimpleName(), "Coupons_Main");
            EventBus.getDefault().post(new CouponEvent("DeleteCoupon", coupon.getId()));
            // Returning true consumes the long press so it is not also delivered as a click.
            return true;
        }
    };

    /**
     * Passes the fromWhere value given to the constructor along with the coupon.
     */
    final void jumpToActivity(Context context, CouponEntity coupon) {
        CouponJumpUtil.openCouponDetail(context, coupon, this.fromWhere);
    }
}
