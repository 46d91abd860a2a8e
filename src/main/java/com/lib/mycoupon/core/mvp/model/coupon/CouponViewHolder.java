/*
 * Binds one CouponEntity to a coupon row in a RecyclerView. The constructor looks up each child
 * view once and creates two toggle listeners; bind then drives the row from the entity: the detail
 * panel, face value, time limit or countdown, status badges that must fit a pixel budget, colors,
 * hour-coupon start time and the edit-mode layout. The open or closed state of the detail panel is
 * stored on the entity as isOpenDetail, so toggleDetail and a later rebind of a recycled row
 * agree. Measured widths and typefaces are static fields of CouponTextUtils, filled once and
 * shared by every holder. toggleDetail does nothing until bind has stored an entity.
 */
package com.lib.mycoupon.core.mvp.model.coupon;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.TextViewCompat;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weltetia.common.unification.uniconfig.UnIconConfigHelper;
import com.weltetia.common.unification.uniwidget.JDLottieAnimationView;
import com.weltetia.jdsdk.utils.FontsUtil;
import com.weltetia.sdk.utils.DPIUtil;
import com.lib.mycoupon.core.R;
import com.lib.mycoupon.core.mvp.model.entity.CouponEntity;
import com.lib.mycoupon.core.mvp.model.entity.Status;
import com.lib.mycoupon.core.mvp.model.util.CouponEvent;
import com.lib.mycoupon.core.mvp.model.util.CouponTextUtils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

/**
 * Most fields and setSelectMode and bindWithAvailable are protected, so a subclass can reach the
 * views and replace those two steps; bind calls them as part of its fixed order.
 */
public class CouponViewHolder extends RecyclerView.ViewHolder {
    protected boolean isThaiLocale;
    protected boolean isChinaLocale;
    protected Context context;
    protected Activity activity;
    protected CheckBox checkBox;
    protected RelativeLayout contentLayout;
    protected TextView typeName;
    protected AppCompatTextView faceValue;
    protected TextView startUsingCondition;
    protected TextView useLimitOverview;
    protected AppCompatTextView timeLimit;
    protected TextView useLimitDetail;
    protected TextView useOrReceive;
    protected ImageView dateIcon;
    protected ImageView downArrow;
    protected View useLimitDetailLayout;
    protected View valueBackground;
    protected View shareButton;
    protected View sellButton;
    protected View shareOrSellLayout;
    protected TextView canSellText;
    protected TextView canShareText;
    protected View vipOnly;
    protected TextView canOverlayText;
    protected View shareOrSell;
    protected View circularSeal;
    protected TextView sellAndShareStatus;
    protected View shareAndSellSeparator;
    protected ImageView plusImage;
    protected TextView deliveryText;
    protected TextView shopCouponText;
    protected CouponEntity couponEntity;
    /**
     * Rewritten on each bind call; false until the first bind.
     */
    protected boolean editMode = false;
    protected HashMap<String, String> tags = new HashMap<>();
    AppCompatTextView hourStartTime;
    private JDLottieAnimationView lottieView;
    private View bottomShadow;
    private AppCompatTextView aboveValueText;
    private LinearLayout aboveValueLayout;
    private View deleteLine;
    /**
     * Set on downArrow and on shareOrSellLayout. arrowClickListener, despite its name, is attached
     * to startUsingCondition; both are separate ToggleDetailClickListener instances over this same
     * holder.
     */
    private View.OnClickListener detailClickListener;
    private View.OnClickListener arrowClickListener;
    private LinearLayout faceContainer;

    /**
     * Flips isOpenDetail on the entity rather than on the holder, then redraws the arrow icon, the
     * detail panel and the right drawable of startUsingCondition to match. The condition arrow
     * only appears when withAvailableMore is set; otherwise its drawables are cleared. Before the
     * first bind couponEntity is null and the whole method is a no-op, including the event.
     */
    void toggleDetail() {
        if (couponEntity != null) {
            couponEntity.isOpenDetail = !couponEntity.isOpenDetail;
            if (couponEntity.isOpenDetail) {
                downArrow.setImageResource(com.weltetia.common.R.drawable.common_hui_up);
                useLimitDetailLayout.setVisibility(View.VISIBLE);
                if (couponEntity.withAvailableMore) {
                    startUsingCondition.setCompoundDrawablesWithIntrinsicBounds(0, 0, com.weltetia.common.R.drawable.coupon_arrow_up, 0);
                } else {
                    startUsingCondition.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
            } else {
                downArrow.setImageResource(com.weltetia.common.R.drawable.common_hui_down);
                useLimitDetailLayout.setVisibility(View.GONE);
                if (couponEntity.withAvailableMore) {
                    startUsingCondition.setCompoundDrawablesWithIntrinsicBounds(0, 0, com.weltetia.common.R.drawable.coupon_arrow_down, 0);
                } else {
                    startUsingCondition.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
            }
            // Posted on every toggle, after the views have changed, so a subscriber that reacts to
            // it sees the new expanded or collapsed state.
            EventBus.getDefault().post(new CouponEvent("DECORVIEW_REFRESH"));
        }
    }

    /**
     * Views are found once here and reused for each entity the holder is bound to. The activity is
     * kept for dp-to-pixel conversion and the app width used in the badge budget.
     */
    public CouponViewHolder(View itemView,Activity activity) {
        super(itemView);
        this.activity = activity;
        context = itemView.getContext();
        this.isThaiLocale = CouponTextUtils.isThai(context);
        this.isChinaLocale = CouponTextUtils.isChina(context);
        checkBox = itemView.findViewById(R.id.coupon_select);
        contentLayout = itemView.findViewById(R.id.coupon_all_use_coupon);
        faceContainer =  itemView.findViewById(R.id.coupon_face_container);
        typeName = itemView.findViewById(R.id.coupon_typeName);
        faceValue = itemView.findViewById(R.id.my_coupon_value);
        startUsingCondition = itemView.findViewById(R.id.coupon_startUsingCondition);
        useLimitOverview = itemView.findViewById(R.id.coupon_useLimitOverview);
        timeLimit = itemView.findViewById(R.id.coupon_timeLimit);
        useLimitDetail = itemView.findViewById(R.id.my_coupon_use_limit_detail);
        useOrReceive = itemView.findViewById(R.id.coupon_useOrReceive);
        dateIcon = itemView.findViewById(R.id.coupon_use_right_under_date);
        downArrow = itemView.findViewById(R.id.coupon_right_downArrow);
        useLimitDetailLayout = itemView.findViewById(R.id.useLimitDetailLayout);
        valueBackground = itemView.findViewById(R.id.coupon_valueBackground);
        shareButton = itemView.findViewById(R.id.coupon_share);
        sellButton = itemView.findViewById(R.id.sell);
        shareOrSellLayout = itemView.findViewById(R.id.coupon_shareOrSellStatusLayout);
        canSellText = itemView.findViewById(R.id.coupon_canSell);
        canShareText = itemView.findViewById(R.id.coupon_canShare);
        vipOnly = itemView.findViewById(R.id.coupon_vip_only);
        canOverlayText = itemView.findViewById(R.id.coupon_canOverlay);
        shareOrSell = itemView.findViewById(R.id.shareOrSell);
        circularSeal = itemView.findViewById(R.id.coupon_circularSeal);
        sellAndShareStatus = itemView.findViewById(R.id.coupon_sellAndShareStatus);
        shareAndSellSeparator = itemView.findViewById(R.id.shareAndSellSeptalLine);
        hourStartTime = itemView.findViewById(R.id.coupon_hour_coupon_start_time);
        plusImage = itemView.findViewById(R.id.coupon_plus_image);
        lottieView = (JDLottieAnimationView)itemView.findViewById(R.id.coupon_lottie);
        deliveryText = itemView.findViewById(R.id.coupon_delivery);
        bottomShadow = itemView.findViewById(R.id.coupon_bottom_shadow);
        shopCouponText = itemView.findViewById(R.id.coupon_shopCoupon);
        aboveValueText = itemView.findViewById(R.id.coupon_aboveValueText);
        aboveValueLayout = itemView.findViewById(R.id.coupon_aboveValueLayout);
        deleteLine = itemView.findViewById(R.id.coupon_deleteLine);

        // statusRowWidth is static, so only the first holder made computes it here; bind
        // recomputes it on each call anyway, so this value only matters until then.
        if(CouponTextUtils.statusRowWidth == 0 ){
            // width left for the status labels
            CouponTextUtils.statusRowWidth = DPIUtil.getAppWidth(activity)-DPIUtil.dip2px(activity, 167);
        }

        // Autosize runs from 2 to 10 dp in steps of 1.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(timeLimit,2,10,1,TypedValue.COMPLEX_UNIT_DIP);
        // Both listeners wrap this holder, so a click toggles whatever entity is bound at that
        // moment, not the one bound when the listener was made.
        detailClickListener = new ToggleDetailClickListener(this);
        arrowClickListener = new ToggleDetailClickListener(this);
    }

    /**
     * A null entity returns at once and leaves the row showing the previous entity. The steps run
     * in a fixed order that later ones depend on: shareOrSell visibility is set before the
     * description margin reads it, the description text is set before sellAndShareStatus checks
     * its length, the value background is reset before faceType or couponBgColorNum can replace
     * it, and downArrow visibility is set before the non-edit branch copies it into
     * shareOrSellLayout clickability.
     */
    public void bind(CouponEntity couponEntity, boolean editMode, boolean select) {
        if(couponEntity == null){
            return;
        }
        this.editMode = editMode;
        if(couponEntity != null) {
            // width left for the status labels
            CouponTextUtils.statusRowWidth = DPIUtil.getAppWidth(activity)-DPIUtil.dip2px(activity, 167);
            // A fresh Status per bind: num counts the badges shown so far and picks their slot,
            // length is the pixels still free in the badge row.
            Status status = new Status();
            this.couponEntity = couponEntity;
            if (this.couponEntity != null) {
                // Restores the panel from the entity, so a recycled row does not keep the previous
                // coupon's expanded state.
                if (this.couponEntity.isOpenDetail == true) {
                    downArrow.setImageResource(com.weltetia.common.R.drawable.common_hui_up);
                    useLimitDetailLayout.setVisibility(View.VISIBLE);
                } else {
                    downArrow.setImageResource(com.weltetia.common.R.drawable.common_hui_down);
                    useLimitDetailLayout.setVisibility(View.GONE);
                }
            }
            downArrow.setOnClickListener(detailClickListener);
            // coupon type 10 is shown with the delivery label
            boolean taskWholeCoupon = couponEntity.getTypeCoupon() == 10;
            boolean hasSellOrShare = couponEntity.canSell || couponEntity.canShare;
            boolean canShow = hasSellOrShare && !taskWholeCoupon;
            // The share or sell row is shown only when the coupon can be sold or shared, is not
            // type 10 and is not offline.
            if (canShow && !couponEntity.offlineCoupon) {
                shareOrSell.setVisibility(View.VISIBLE);
            } else {
                shareOrSell.setVisibility(View.GONE);
            }

            // Attached unconditionally here; the block further down decides whether the layout is
            // clickable at all.
            shareOrSellLayout.setOnClickListener(detailClickListener);

            if (this.couponEntity != null) {
                // Visibility comes from couponFaceDescription, but the text itself comes from
                // buildDescriptionSpan below. The top margin is 12 dp when the share or sell row
                // sits above, else 4 dp, which is why shareOrSell visibility must already be set.
                if (!TextUtils.isEmpty(couponEntity.couponFaceDescription)) {
                    useLimitDetail.setVisibility(View.VISIBLE);
                    if (useLimitDetail.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) useLimitDetail.getLayoutParams();
                        if (shareOrSell.getVisibility() == View.VISIBLE) {
                            layoutParams.topMargin = DPIUtil.dip2px(activity, 12);
                        } else {
                            layoutParams.topMargin = DPIUtil.dip2px(activity, 4);
                        }
                    }
                } else {
                    useLimitDetail.setVisibility(View.GONE);
                }
            }

            if (this.couponEntity != null) {
                // Set even when the description view is hidden, because sellAndShareStatus later
                // tests this text's length.
                SpannableString span = CouponTextUtils.buildDescriptionSpan(itemView.getContext(), this.couponEntity);
                useLimitDetail.setText(span);
            }
            // The line above the value autosizes between 2 and 12 dp.
            if (!TextUtils.isEmpty(couponEntity.faceValueTop)) {
                TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(aboveValueText,2,12,1,TypedValue.COMPLEX_UNIT_DIP);
                aboveValueText.setText(couponEntity.faceValueTop);
                aboveValueLayout.setVisibility(View.VISIBLE);
            } else {
                aboveValueLayout.setVisibility(View.GONE);
            }
            // A reused row drops the last coupon's finance or custom background.
            setValueBackground(0);
            // Uses the shared number typeface when one has been loaded; otherwise the paint is set
            // to fake bold. An empty faceType clears the value text instead.
            if (couponEntity != null && !TextUtils.isEmpty(couponEntity.faceType)) {
                Paint paint = faceValue.getPaint();
                if (CouponTextUtils.typefaceNumber != null) {
                    faceValue.setTypeface(CouponTextUtils.typefaceNumber);
                } else {
                    paint.setFakeBoldText(true);
                }

                // Each faceType sets its own autosize ceiling and text builder. For example "1"
                // autosizes up to 15 dp and passes 44f / 15f, about 2.93, to buildPriceSpan, while
                // "2" uses a 12 dp ceiling and 35f / 12f, about 2.92.
                switch (couponEntity.faceType) {
                    case "0":
                        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(faceValue,2,44,1,TypedValue.COMPLEX_UNIT_DIP);
                        // Any exception from the span builder falls back to the raw value string,
                        // so a value the builder rejects still shows.
                        try {
                            SpannableString spannableString = CouponTextUtils.buildYuanPriceSpan(couponEntity.getFaceValue());
                            faceValue.setText(spannableString);
                        } catch (Exception e) {
                            faceValue.setText(couponEntity.getFaceValue());
                        }
                        break;
                    case "1":
                        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(faceValue,2,15,1,TypedValue.COMPLEX_UNIT_DIP);
                        faceValue.setText(CouponTextUtils.buildPriceSpan(couponEntity.getFaceValue(), 44f / 15f));
                        break;
                    case "2":
                        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(faceValue,2,12,1,TypedValue.COMPLEX_UNIT_DIP);
                        faceValue.setText(CouponTextUtils.buildPriceSpan(couponEntity.getFaceValue(), 35f / 12f));
                        break;
                    case "3":
                        //金融券
                        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(faceValue,2,30,1,TypedValue.COMPLEX_UNIT_DIP);
                        // Runs after the reset to 0 above, so only this face type keeps this
                        // background unless couponBgColorNum replaces it later.
                        setValueBackground(com.weltetia.common.R.drawable.value_background_finance);
                        faceValue.setText(couponEntity.getFaceValue());
                        break;
                    case "4":
                        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(faceValue,2,15,1,TypedValue.COMPLEX_UNIT_DIP);
                        faceValue.setText(CouponTextUtils.buildSimplePriceSpan(couponEntity.getFaceValue(), 35f / 15f));
                        break;
                    case "5":
                        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(faceValue,2,15,1,TypedValue.COMPLEX_UNIT_DIP);
                        faceValue.setText(CouponTextUtils.buildSimplePriceSpan(couponEntity.getFaceValue(), 44f / 15f));
                        break;
                    // Any other non-empty faceType is shown as plain text with the widest ceiling,
                    // 44 dp.
                    default:
                        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(faceValue,2,44,1,TypedValue.COMPLEX_UNIT_DIP);
                        faceValue.setText(couponEntity.getFaceValue());

                }

            } else {
                // Cleared so a recycled row does not keep the previous coupon's value.
                faceValue.setText("");
            }

            String description = couponEntity.getTypeDescription();
            if (TextUtils.isEmpty(description)) {
                typeName.setVisibility(View.GONE);
                useLimitOverview.setText(couponEntity.getScope());
            } else {
                typeName.setVisibility(View.VISIBLE);
                typeName.setText(description);
                // The label's text width is measured with its own paint and passed to
                // buildIndentedSpan together with the scope text; with no description the scope is
                // set as plain text and the label is hidden.
                int typeNameWidth = (int) typeName.getPaint().measureText(description);
                useLimitOverview.setText(CouponTextUtils.buildIndentedSpan(context, typeNameWidth, couponEntity.getScope()));
            }

            // A positive countdown replaces the date range with a remaining-time span, sets the
            // can-use label and starts the animation. The bold typeface is loaded on first need
            // and kept in the static field for later rows.
            if (couponEntity.extInfo != null && couponEntity.extInfo.countdownTime > 0) {

                try {
                    timeLimit.setTypeface(Typeface.DEFAULT);

                    if (CouponTextUtils.typefaceBold == null) {
                        CouponTextUtils.typefaceBold = FontsUtil.getTypeFace(itemView.getContext(), 4099);
                    }
                    SpannableString spannableString = CouponTextUtils.buildRemainingTimeSpan(couponEntity.extInfo.countdownTime, CouponTextUtils.typefaceBold);
                    timeLimit.setText(spannableString);

                    useOrReceive.setText(R.string.can_use_product);
                    setLottieAnimating(true);
                } catch (Exception e) {
                    String remainingTime = CouponTextUtils.formatRemainingTime(couponEntity.extInfo.countdownTime);
                    timeLimit.setText(remainingTime);

                    useOrReceive.setText(R.string.can_use_product);
                    setLottieAnimating(true);
                }
            } else {
                // Without a countdown the typeface is reset, so a row that earlier showed a
                // countdown in the default typeface gets the regular one back when it is loaded.
                if (CouponTextUtils.typefaceRegular != null) {
                    timeLimit.setTypeface(CouponTextUtils.typefaceRegular);
                }
                timeLimit.setText(couponEntity.startAndEndTime);

                useOrReceive.setText(R.string.usenow);
                setLottieAnimating(false);
            }

            // This is the pixel budget for the status labels. For example, a 1080 px wide app at
            // density 3 gives 1080 - 501 = 579 for statusRowWidth, minus 30 for a length of 549 px.
            status.length = CouponTextUtils.statusRowWidth - DPIUtil.dip2px(activity,10);
            // Marking type 0 and any unknown value behave the same: no label image, no vip-only
            // text, badges ordered share first.
            switch (couponEntity.markingType) {
                case 0:
                    plusImage.setVisibility(View.GONE);
                    vipOnly.setVisibility(View.GONE);
                    bindStatusBadges(status,false);
                    break;

                // The vip-only view's width is measured once and cached. It shows only when the
                // budget is strictly greater than that width. The width is then taken from the
                // budget even when the view was hidden, and the badges are bound with the overlay
                // badge first.
                case 1: {
                    plusImage.setImageDrawable(ContextCompat.getDrawable(context, com.weltetia.common.R.drawable.plus_vip_label));
                    plusImage.setVisibility(View.VISIBLE);
                    if (CouponTextUtils.vipOnlyWidth == 0) {
                        CouponTextUtils.vipOnlyWidth = CouponTextUtils.measureWidth(vipOnly);
                    }
                    if (status.length > CouponTextUtils.vipOnlyWidth) {
                        vipOnly.setVisibility(View.VISIBLE);
                    } else {
                        vipOnly.setVisibility(View.GONE);
                    }

                    status.length -= CouponTextUtils.vipOnlyWidth;
                    bindStatusBadges(status,true);

                    break;
                }

                case 2:
                    plusImage.setImageDrawable(ContextCompat.getDrawable(context, com.weltetia.common.R.drawable.fans_label));
                    plusImage.setVisibility(View.VISIBLE);
                    vipOnly.setVisibility(View.GONE);
                    bindStatusBadges(status,false);

                    break;
                default:
                    plusImage.setVisibility(View.GONE);
                    vipOnly.setVisibility(View.GONE);
                    bindStatusBadges(status,false);

                    break;
            }

            // Hides the badge slots above the number actually shown, since a recycled row may
            // still have them visible.
            hideStatusViews(status.num);

            // sellAndShareStatus appears only for a coupon with no share, sell, overlay, plus or
            // type-10 marking, not offline, and with non-empty description text; for example a
            // plain coupon with a description shows it, the same coupon with canShare set does
            // not.
            boolean hasAction = couponEntity.canShare || couponEntity.canSell || couponEntity.canOverlay || couponEntity.markingType == 1 || taskWholeCoupon;
            if (hasAction || couponEntity.offlineCoupon) {
                sellAndShareStatus.setVisibility(View.GONE);
            } else if (useLimitDetail.getText().length() <= 0) {
                sellAndShareStatus.setVisibility(View.GONE);
            } else {
                sellAndShareStatus.setVisibility(View.VISIBLE);
                sellAndShareStatus.setText(context.getString(R.string.my_coupon_detail_title));
            }
            // Runs after the badges were bound, so hideStatusViews(0) hides any badge they showed
            // and the delivery label takes their place.
            if (taskWholeCoupon) {
                deliveryText.setVisibility(View.VISIBLE);
                vipOnly.setVisibility(View.GONE);
                shopCouponText.setVisibility(View.GONE);
                hideStatusViews(0);
            } else {
                deliveryText.setVisibility(View.GONE);
            }

            // Runs after the type-10 block, so a coupon that is both type 10 and offline ends with
            // the shop label shown and the delivery label hidden.
            if (couponEntity.offlineCoupon) {
                shopCouponText.setVisibility(View.VISIBLE);
                deliveryText.setVisibility(View.GONE);
                vipOnly.setVisibility(View.GONE);
                hideStatusViews(0);
            } else {
                shopCouponText.setVisibility(View.GONE);
            }

            // The separator is needed only between two buttons, so it shows only when both share
            // and sell are allowed.
            if (!couponEntity.canShare || !couponEntity.canSell) {
                shareAndSellSeparator.setVisibility(View.GONE);
            } else {
                shareAndSellSeparator.setVisibility(View.VISIBLE);
            }

            // hexColor stays empty unless couponBgColorNum is set and the config helper returns no
            // drawable for it; in that case the grey number selects the grey color string and any
            // other number the other color string.
            String hexColor = "";

            if (!TextUtils.isEmpty(couponEntity.couponBgColorNum)) {
                // When the helper supplies a drawable it becomes the background and hexColor stays
                // empty, so the colors below come from iconButtonColor or the fallback resource.
                Drawable couponBgColor = (Drawable) UnIconConfigHelper.getDrawable(couponEntity.couponBgColorNum);
                if (couponBgColor != null) {
                    valueBackground.setBackgroundDrawable(couponBgColor);
                } else {
                    if (context.getString(R.string.coupon_grey_num).equals(couponEntity.couponBgColorNum)) {
                        hexColor = context.getString(R.string.grey_color_string);
                    } else {
                        hexColor = context.getString(R.string.dong_color_string);
                    }

                    setValueBackground(CouponTextUtils.getBackgroundDrawable(couponEntity.couponBgColorNum));
                }
            }

            //自定义券色改色
            if (!TextUtils.isEmpty(hexColor)) {
                // Order of precedence: the color chosen from couponBgColorNum, then the entity's
                // iconButtonColor, then the color resource.
                applyHexColor(hexColor);

            } else if (!TextUtils.isEmpty(couponEntity.iconButtonColor)) {
                applyHexColor(couponEntity.iconButtonColor);
            } else {
                applyColorResource(com.weltetia.common.R.color.jd_red);
            }

            // Stays 0 when there is no extInfo, which the hour-coupon check treats as no
            // countdown.
            long showRemainingTime = 0L;
            if (couponEntity.extInfo != null) {
                showRemainingTime = couponEntity.extInfo.countdownTime;
            }
            // hour coupons without a countdown show their start time instead of the time limit
            if (couponEntity.isHourCoupon == true && showRemainingTime <= 0) {
                // All four start and end fields must be present; if any is empty the row falls
                // back to the normal time limit.
                if (TextUtils.isEmpty(couponEntity.startDay) ||
                        TextUtils.isEmpty(couponEntity.startMinute) ||
                        TextUtils.isEmpty(couponEntity.endDay) ||
                        TextUtils.isEmpty(couponEntity.endMinute)) {
                    hourStartTime.setVisibility(View.GONE);
                    timeLimit.setVisibility(View.VISIBLE);
                } else {
                    hourStartTime.setVisibility(View.VISIBLE);
                    timeLimit.setVisibility(View.GONE);
                    // Cleared first so the previous coupon's start time does not show until the
                    // posted task runs; View.post runs it on the UI thread after bind returns.
                    hourStartTime.setText("");

                    TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(hourStartTime,2,10,1,TypedValue.COMPLEX_UNIT_DIP);
                    HourCouponStartTimeTask task = new HourCouponStartTimeTask(this, couponEntity);
                    hourStartTime.post(task);
                }
            } else {
                hourStartTime.setVisibility(View.GONE);
                timeLimit.setVisibility(View.VISIBLE);
            }

            // The arrow is hidden only when there is no face description and the coupon can
            // neither be shared nor sold; the non-edit branch later copies this visibility into
            // shareOrSellLayout clickability.
            if (this.couponEntity != null) {
                if (TextUtils.isEmpty(this.couponEntity.couponFaceDescription)) {
                    if (!couponEntity.canShare && !couponEntity.canSell) {
                        downArrow.setVisibility(View.GONE);
                        shareOrSellLayout.setClickable(false);
                    } else {
                        downArrow.setVisibility(View.VISIBLE);
                        shareOrSellLayout.setClickable(true);
                        shareOrSellLayout.setOnClickListener(detailClickListener);
                    }
                } else {
                    downArrow.setVisibility(View.VISIBLE);
                    shareOrSellLayout.setClickable(true);
                    shareOrSellLayout.setOnClickListener(detailClickListener);
                }
            }

            bindWithAvailable(couponEntity);

            // Mirrors the arrow logic of toggleDetail so a rebind shows the same icon. Without
            // withAvailableMore the listener is removed so a recycled row cannot toggle through
            // this view.
            if (couponEntity.withAvailableMore) {
                startUsingCondition.setOnClickListener(arrowClickListener);

                if (couponEntity.isOpenDetail) {
                    startUsingCondition.setCompoundDrawablesWithIntrinsicBounds(0, 0, com.weltetia.common.R.drawable.coupon_arrow_up, 0);
                } else {
                    startUsingCondition.setCompoundDrawablesWithIntrinsicBounds(0, 0, com.weltetia.common.R.drawable.coupon_arrow_down, 0);
                }

            } else {
                startUsingCondition.setOnClickListener(null);
                startUsingCondition.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        }

        // Edit mode uses setSelectMode. Otherwise the checkbox is hidden and both margins are
        // restored to the symmetric dimensions, undoing the negative right margin select mode may
        // have left on a recycled row.
        if (editMode){
            setSelectMode(couponEntity,select);
        }else {
            checkBox.setVisibility(View.GONE);
            if(contentLayout.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                ((RelativeLayout.LayoutParams)contentLayout.getLayoutParams()).setMargins((int)context.getResources().getDimension(R.dimen.coupon_item_margin_left_and_right),
                        (int)context.getResources().getDimension(R.dimen.coupon_item_margin_up_and_dows),
                        (int)context.getResources().getDimension(R.dimen.coupon_item_margin_left_and_right),
                        (int)context.getResources().getDimension(R.dimen.coupon_item_margin_up_and_dows));
            }

            if(bottomShadow.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)bottomShadow.getLayoutParams();
                layoutParams.rightMargin = DPIUtil.dip2px(activity, 10);
                layoutParams.leftMargin = DPIUtil.dip2px(activity, 10);
            }
            contentLayout.setClickable(true);

            // Copies the arrow visibility decided above, so the share or sell layout only takes
            // clicks when there is something to expand.
            if (downArrow.getVisibility() == View.VISIBLE) {
                shareOrSellLayout.setClickable(true);
            } else {
                shareOrSellLayout.setClickable(false);
            }
        }
    }

    /**
     * The arrow is INVISIBLE rather than GONE, so it keeps its space while hidden. The detail
     * panel is collapsed on screen, but isOpenDetail on the entity is left as it was, so leaving
     * edit mode restores it on the next bind.
     */
    protected void setSelectMode(CouponEntity couponEntity,boolean select) {
        if(couponEntity == null){
            return;
        }
        downArrow.setVisibility(View.INVISIBLE);
        checkBox.setVisibility(View.VISIBLE);
        // Removing the listener before setChecked keeps the restored check state from firing a
        // listener left from an earlier binding.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(select);

        if(bottomShadow.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)bottomShadow.getLayoutParams();
            // The shadow moves right past the checkbox: left margin is twice the side margin plus
            // the checkbox size, right margin is the negative side margin. With a 12 px margin and
            // a 20 px checkbox, left is 44 and right is -12.
            layoutParams.rightMargin = -(int)context.getResources().getDimension(R.dimen.coupon_item_margin_left_and_right);
            layoutParams.leftMargin = (int) (2 * context.getResources().getDimension(R.dimen.coupon_item_margin_left_and_right)
                    + context.getResources().getDimension(R.dimen.coupon_item_checkbox_width_and_height));
        }

        if(contentLayout.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams)contentLayout.getLayoutParams()).setMargins((int)context.getResources().getDimension(R.dimen.coupon_item_margin_left_and_right),
                    (int)context.getResources().getDimension(R.dimen.coupon_item_margin_up_and_dows),
                    -(int)context.getResources().getDimension(R.dimen.coupon_item_margin_left_and_right),
                    (int)context.getResources().getDimension(R.dimen.coupon_item_margin_up_and_dows));
        }

        // Both areas stop taking clicks while the row is selectable.
        contentLayout.setClickable(false);
        shareOrSellLayout.setClickable(false);
        useLimitDetailLayout.setVisibility(View.GONE);
    }

    /**
     * The same recoloring as applyHexColor but from a color resource. mutate() gives the drawable
     * its own state, so changing its color or stroke does not change other views that load the
     * same resource.
     */
    protected final void applyColorResource(int colorRes) {
        int color = ContextCompat.getColor(context, colorRes);
        if (ContextCompat.getDrawable(context, com.weltetia.common.R.drawable.type_name_background) instanceof  GradientDrawable) {
            GradientDrawable bgShape = (GradientDrawable)ContextCompat.getDrawable(context, com.weltetia.common.R.drawable.type_name_background).mutate();
            bgShape .setColor(color);
            typeName.setBackgroundDrawable(bgShape);
        }

        if (ContextCompat.getDrawable(context, com.weltetia.common.R.drawable.use_button_background) instanceof  GradientDrawable) {
            GradientDrawable bgShape = (GradientDrawable)ContextCompat.getDrawable(context, com.weltetia.common.R.drawable.use_button_background).mutate();
            int frameWidth = (int) context.getResources().getDimension(R.dimen.useButtonFrameWidth);
            // A dimension that truncates to 0 or less falls back to a 1 px stroke.
            bgShape .setStroke(frameWidth > 0 ? frameWidth : 1, color);
            useOrReceive.setBackgroundDrawable(bgShape);
        }
        useOrReceive.setTextColor(color);
    }

    /**
     * Passing 0 removes the background, which is how bind resets a recycled row before choosing a
     * new one.
     */
    protected final void setValueBackground(int background) {
        valueBackground.setBackgroundResource(background);
    }

    /**
     * Badge slots are handed out by the running count, so the first badge shown goes to slot 1
     * whatever its kind. With setPlus the overlay badge claims the space first. For example with
     * 549 px free, a 200 px share width and a 180 px sell width: share fits and leaves 349,
     * overlay fits and leaves 149, sell does not fit and num drops back to 2.
     */
    private void bindStatusBadges(Status status, boolean setPlus) {
        if (setPlus) {
            bindOverlayBadge(status);
            bindShareBadge(status);
        } else {
            bindShareBadge(status);
            bindOverlayBadge(status);
        }

        if (couponEntity.canSell) {
            status.num++;
            // The sell button is shown whenever selling is allowed; only the text badge depends on
            // the remaining space. Unlike the other badges, the sell width is not taken from the
            // budget.
            sellButton.setVisibility(View.VISIBLE);

            TextView textView = getStatusView(status.num);
            textView.setText(context.getResources().getString(R.string.coupon_can_exchange_bean));
            textView.setCompoundDrawablesWithIntrinsicBounds(com.weltetia.common.R.drawable.sell, 0, 0, 0);
            if (CouponTextUtils.sellTagWidth == 0) {
                CouponTextUtils.sellTagWidth = CouponTextUtils.measureWidth(textView);
            }

            if (status.length >= CouponTextUtils.sellTagWidth) {
                textView.setVisibility(View.VISIBLE);
            } else {
                textView.setVisibility(View.GONE);
                status.num--;
            }
        } else {
            sellButton.setVisibility(View.GONE);
        }
    }

    /**
     * An unparsable string makes Color.parseColor throw; the exception is caught and printed, and
     * neither the label background, the button stroke nor the text color is changed.
     */
    private void applyHexColor(String hexColor) {
        try {
            int colorInt = Color.parseColor(hexColor);
            if (ContextCompat.getDrawable(context, com.weltetia.common.R.drawable.type_name_background) instanceof  GradientDrawable) {
                GradientDrawable bgShape = (GradientDrawable) ContextCompat.getDrawable(context, com.weltetia.common.R.drawable.type_name_background).mutate();
                bgShape .setColor(colorInt);
                typeName.setBackgroundDrawable(bgShape);
            }

            if (ContextCompat.getDrawable(context, com.weltetia.common.R.drawable.use_button_background) instanceof  GradientDrawable) {
                GradientDrawable bgShape = (GradientDrawable)ContextCompat.getDrawable(context, com.weltetia.common.R.drawable.use_button_background).mutate();
                int frameWidth = (int)context.getResources().getDimension(R.dimen.useButtonFrameWidth);
                bgShape .setStroke(frameWidth > 0 ? frameWidth : 1, colorInt);
                useOrReceive.setBackgroundDrawable(bgShape);
            }
            useOrReceive.setTextColor(colorInt);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Playback starts only when not already running, so rebinding a countdown row does not restart
     * the animation; hiding cancels it first.
     */
    private void setLottieAnimating(boolean show) {
        if (show) {
            if (!lottieView.isAnimating()) {
                lottieView.playAnimation();
            }
            lottieView.setVisibility(View.VISIBLE);
        } else {
            if (lottieView.isAnimating()) {
                lottieView.cancelAnimation();
            }
            lottieView.setVisibility(View.GONE);
        }
    }

    /**
     * Slot 1 is canOverlayText, 2 is canShareText, 3 is canSellText; any other number, including
     * 0, returns canOverlayText.
     */
    private TextView getStatusView(int number) {
        TextView view = null;
        switch (number) {
            case 1:
                view = canOverlayText;
                break;
            case 2:
                view = canShareText;
                break;
            case 3:
                view = canSellText;
                break;
            default:
                view = canOverlayText;
        }
        return view;
    }

    /**
     * A count of 0 hides all three slots, 1 hides slots 2 and 3, 2 hides slot 3, and 3 or more
     * hides none. It never makes a slot visible.
     */
    private void hideStatusViews(int statuTextCount) {
        if (statuTextCount < 3) {
            getStatusView(3).setVisibility(View.GONE);

            if (statuTextCount < 2) {
                getStatusView(2).setVisibility(View.GONE);

                if (statuTextCount <= 0) {
                    getStatusView(1).setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * When the badge does not fit, num is decremented so the next badge reuses the same slot. The
     * width is taken from the budget either way, so later badges see less room.
     */
    private void bindShareBadge(Status status) {
        if (couponEntity.canShare) {
            status.num++;
            shareButton.setVisibility(View.VISIBLE);

            TextView textView = getStatusView(status.num);
            textView.setText(context.getResources().getString(R.string.coupon_can_give));
            textView.setCompoundDrawablesWithIntrinsicBounds(com.weltetia.common.R.drawable.share, 0, 0, 0);
            // shareTagWidth is a static shared with bindOverlayBadge and is measured only once,
            // from whichever of the two labels is bound first. Both badges are then judged against
            // that one width.
            if (CouponTextUtils.shareTagWidth == 0) {
                CouponTextUtils.shareTagWidth = CouponTextUtils.measureWidth(textView);
            }

            if (status.length >= CouponTextUtils.shareTagWidth) {
                textView.setVisibility(View.VISIBLE);
            } else {
                textView.setVisibility(View.GONE);
                status.num--;
            }

            status.length -= CouponTextUtils.shareTagWidth;
        } else {
            shareButton.setVisibility(View.GONE);
        }
    }

    /**
     * Same fit rule as the share badge, against the same cached width. getText is used rather than
     * getString, which keeps any styling in the string resource.
     */
    private void bindOverlayBadge(Status status) {
        if (couponEntity.canOverlay) {
            status.num++;

            TextView textView = getStatusView(status.num);
            textView.setText(context.getResources().getText(R.string.coupon_can_overlay));
            textView.setCompoundDrawablesWithIntrinsicBounds(com.weltetia.common.R.drawable.overlay, 0, 0, 0);

            if (CouponTextUtils.shareTagWidth == 0) {
                CouponTextUtils.shareTagWidth = CouponTextUtils.measureWidth(textView);
            }

            if (status.length >= CouponTextUtils.shareTagWidth) {
                textView.setVisibility(View.VISIBLE);
            } else {
                textView.setVisibility(View.GONE);
                status.num--;
            }

            status.length -= CouponTextUtils.shareTagWidth;
        }
    }

    /**
     * The strike line appears only when there is condition text and withAvailableCross is set;
     * empty text hides both views.
     */
    protected void bindWithAvailable(CouponEntity couponEntity) {
        String withAvailable = couponEntity.withAvailable;
        if (!TextUtils.isEmpty(withAvailable)) {
            startUsingCondition.setVisibility(View.VISIBLE);
            startUsingCondition.setText(withAvailable);
            if (couponEntity.withAvailableCross) {
                deleteLine.setVisibility(View.VISIBLE);
            } else {
                deleteLine.setVisibility(View.GONE);
            }
        } else {
            startUsingCondition.setVisibility(View.GONE);
            deleteLine.setVisibility(View.GONE);
        }
    }
}
