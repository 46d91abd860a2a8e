/*
 * Inflates one coupon card into this LinearLayout and fills it from a CouponEntity through bind,
 * or from a ConvertibleCouponEntity through bindConvertible; both paths end with the same
 * background and label-tint steps. bind writes the threshold, face value, dates and scope, then
 * decides which of three tag slots (overlay, share, sell) fit in the remaining row width, tracking
 * the count and the pixel room left in a fresh Status. The row width and the measured tag widths
 * are static fields of CouponTextUtils, so every instance shares them. Most steps set visibility
 * both ways, so a reused card clears the previous coupon's state. Properties a branch does not
 * touch carry over, such as the value text size for face type "4".
 */
package com.lib.mycoupon.core.mvp.view.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.TextViewCompat;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.weltetia.common.unification.uniconfig.UnIconConfigHelper;
import com.weltetia.sdk.utils.DPIUtil;
import com.lib.mycoupon.core.R;
import com.lib.mycoupon.core.mvp.model.entity.BaseCouponEntity;
import com.lib.mycoupon.core.mvp.model.entity.ConvertibleCouponEntity;
import com.lib.mycoupon.core.mvp.model.entity.CouponEntity;
import com.lib.mycoupon.core.mvp.model.entity.Status;
import com.lib.mycoupon.core.mvp.model.util.CouponTextUtils;

/**
 * 优惠券
 */
public class CouponView extends LinearLayout {

    /**
     * 优惠券分类名称
     */
    public TextView typeNameText;
    /**
     * 优惠券面额
     */
    public AppCompatTextView valueText;
    /**
     * 优惠券使用价格门槛
     */
    public TextView startConditionText;
    /**
     * 优惠券使用时间的限制文案
     */
    public AppCompatTextView timeLimitText;

    /**
     * 优惠券使用品类的限制文案
     */
    public TextView useLimitText;

    /**
     * 可以兑换的标签
     */
    public TextView sellDialogText;

    /**
     * 可以赠送的标签
     */
    public TextView shareDialogText;

    /**
     * 使用或领取的文案
     */
    public TextView useOrReceiveText;
    /**
     * 小时券时间的文案
     */
    public AppCompatTextView hourStartTimeText;

    /**
     * 使用区域右侧的分割线
     */
    public ImageView useDivideLine;

    /**
     * vip only
     */
    protected View vipOnlyView;

    /**
     * 会员或粉丝标签图标
     */
    protected ImageView plusImage;

    /**
     * 叠加优惠券标签
     */
    protected TextView overlayDialogText;

    /**
     * 优惠券时间的容器
     */
    public View timeContainer;

    /**
     * 面额背景
     */
    public View valueBackground;

    public SimpleDraweeView image1;
    public SimpleDraweeView image2;

    protected StringBuilder builder = new StringBuilder();

    public LinearLayout shareOrSellStatusLayout;
    public View alreadyFetchView;

    public CouponView(Context context) {
        super(context);
        initViews();
    }

    public CouponView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CouponView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Inflating with attachToRoot true makes the layout's views children of this view, so the
     * findViewById calls below can find them. Later methods use these fields without null checks,
     * so each id must exist in that layout.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.new_share_sell_coupon_item, this, true);
        typeNameText = findViewById(R.id.coupon_typeName);
        valueText = findViewById(R.id.my_coupon_value);
        startConditionText = findViewById(R.id.coupon_startUsingCondition);
        timeLimitText = findViewById(R.id.coupon_timeLimit);

        valueBackground = findViewById(R.id.coupon_valueBackground);
        useLimitText = findViewById(R.id.coupon_useLimitOverview);
        sellDialogText = findViewById(R.id.canSellDialog);
        shareDialogText = findViewById(R.id.canShareDialog);
        useDivideLine = findViewById(R.id.coupon_UseRightDivideLine);

        useOrReceiveText = findViewById(R.id.coupon_useOrReceive);

        hourStartTimeText = findViewById(R.id.coupon_hour_coupon_start_time);
        timeContainer = findViewById(R.id.coupon_time_container);
        image1 = findViewById(R.id.lib_coupon_image1);
        image2 = findViewById(R.id.lib_coupon_image2);

        shareOrSellStatusLayout = findViewById(R.id.coupon_shareOrSellStatusLayout);
        vipOnlyView = findViewById(R.id.vip_only);
        plusImage = findViewById(R.id.coupon_view_plus_image);
        overlayDialogText = findViewById(R.id.canOverlayDialog);
        alreadyFetchView = findViewById(R.id.alreadyFetch);


        //时间文案使用固定字体
        if (CouponTextUtils.typefaceRegular != null) {
            timeLimitText.setTypeface(CouponTextUtils.typefaceRegular);
        }
        //时间文案自动缩放字号
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(timeLimitText, 2, 10, 1, TypedValue.COMPLEX_UNIT_DIP);

        // The row width is static and shared by all cards. This screen-based default only holds
        // until bind overwrites it from the activity's app width.
        if (CouponTextUtils.statusRowWidth == 0) {
            //未计算时先按屏幕宽度给一个默认值
            CouponTextUtils.statusRowWidth = DPIUtil.getWidth(getContext()) - DPIUtil.dip2px(167f);
        }
    }


    /**
     * Returns early on a null item. The order of steps matters: the threshold set by coupon type
     * can be overwritten by the face-type block, and the tag layout depends on the row width
     * computed first.
     */
    public final void bind(CouponEntity item, Activity activity) {
        if (item == null) {
            return;
        }

        // Recomputed unconditionally on every bind, so the tag layout below uses this activity's
        // width rather than the default stored in initViews.
        CouponTextUtils.statusRowWidth = DPIUtil.getAppWidth(activity) - DPIUtil.dip2px(activity, 167f);

        Status status = new Status();
        // 优惠券使用价格门槛
        if (1 == item.getTypeCoupon() && !TextUtils.isEmpty(item.withAvailable)) {
            startConditionText.setText(item.withAvailable);
        } else if (2 == item.getTypeCoupon()) {
            startConditionText.setText(item.getCouponRule());
        }
        // 优惠券使用时间的限制文案
        timeLimitText.setText(item.startAndEndTime);

        //小时券时间刷新
        bindHourTime(item);

        // 优惠券分类限制文案
        // 实现首行缩进
        if (TextUtils.isEmpty(item.getTypeDescription())) {
            typeNameText.setVisibility(View.GONE);
            useLimitText.setText(item.getScope());
        } else {
            typeNameText.setVisibility(View.VISIBLE);
            typeNameText.setText(item.getTypeDescription());
            // typeNameText's own Paint measures the label in pixels, and that width is the indent
            // passed to buildIndentedSpan. The label's font must therefore already be in its final
            // state when measureText runs here.
            useLimitText.setText(CouponTextUtils.buildIndentedSpan(getContext(),
                    (int) typeNameText.getPaint().measureText(item.getTypeDescription()),
                    item.getScope()));
        }

        // Runs only when a face type is present. Here withAvailable overrides whatever the type
        // branch above wrote, and an empty value hides the threshold view entirely.
        if (item != null && !TextUtils.isEmpty(item.faceType)) {
            String startCondition = item.withAvailable;
            if (!TextUtils.isEmpty(startCondition)) {
                startConditionText.setVisibility(View.VISIBLE);
                startConditionText.setText(startCondition);
            } else {
                startConditionText.setVisibility(View.GONE);
            }
            Paint paint = valueText.getPaint();
            // When the number typeface was not loaded, fake bold on the paint is used instead.
            if (CouponTextUtils.typefaceNumber != null) {
                valueText.setTypeface(CouponTextUtils.typefaceNumber);
            } else {
                paint.setFakeBoldText(true);
            }

            // The face type picks size and formatting. "0" auto-sizes between 2 and 44 dp; "1",
            // "2" and "5" set a fixed size, in sp since setTextSize(float) uses sp; "3" shows
            // plain text at 30. "4" keeps the current size, and an unknown type leaves valueText
            // as the previous bind left it.
            switch (item.faceType) {
                case "0":
                    TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(valueText,
                            2, 44, 1, TypedValue.COMPLEX_UNIT_DIP);
                    SpannableString spannableString = null;
                    // If buildYuanPriceSpan throws for any reason, the raw face value string is
                    // shown unformatted.
                    try {
                        spannableString = CouponTextUtils.buildYuanPriceSpan(item.getFaceValue());
                        valueText.setText(spannableString);
                    } catch (Exception e) {
                        valueText.setText(item.getFaceValue());
                    }

                    break;
                case "1":
                    valueText.setTextSize(15);
                    valueText.setText(CouponTextUtils.buildPriceSpan(item.getFaceValue(), 2.9333334f));
                    break;
                case "2":
                    valueText.setTextSize(12);
                    valueText.setText(CouponTextUtils.buildPriceSpan(item.getFaceValue(), 2.9166667f));
                    break;
                case "3":
                    valueText.setTextSize(30);
                    valueText.setText(item.getFaceValue());
                    break;
                case "4":
                    valueText.setText(CouponTextUtils.buildSimplePriceSpan(item.getFaceValue(), 2.3333333f));
                    break;
                case "5":
                    valueText.setTextSize(15);
                    valueText.setText(CouponTextUtils.buildSimplePriceSpan(item.getFaceValue(), 2.9333334f));
                    break;
                default:
                    break;
            }
        }

        // status.length is the pixel room left for the tags, 10 dp less than statusRowWidth (579 -
        // 30 = 549 in the example above). Each tag shown below subtracts its cached width from it.
        status.length = CouponTextUtils.statusRowWidth - DPIUtil.dip2px(activity, 10f);
        //排布，vip，赠送，叠加
        switch (item.markingType) {
            // For VIP, the VIP-only label width is measured once and cached. The label is shown
            // only when the room is strictly larger than that width, but the width is subtracted
            // either way. Overlay is then tried before share. Example: room 549 and vipOnlyWidth
            // 120 leave 429 for the tags.
            case 1:
                plusImage.setImageDrawable(ContextCompat.getDrawable(getContext(), com.weltetia.common.R.drawable.plus_vip_label));
                plusImage.setVisibility(VISIBLE);
                if (CouponTextUtils.vipOnlyWidth == 0) {
                    CouponTextUtils.vipOnlyWidth = CouponTextUtils.measureWidth(vipOnlyView);
                }
                if (status.length > CouponTextUtils.vipOnlyWidth) {
                    vipOnlyView.setVisibility(VISIBLE);
                } else {
                    vipOnlyView.setVisibility(GONE);
                }
                status.length -= CouponTextUtils.vipOnlyWidth;
                applyActions(item, status, true);
                break;
            // The fans marking shows its icon but never the VIP-only label, so no width is
            // reserved, and share is tried before overlay.
            case 2:
                plusImage.setImageDrawable(ContextCompat.getDrawable(getContext(), com.weltetia.common.R.drawable.fans_label));
                plusImage.setVisibility(VISIBLE);
                vipOnlyView.setVisibility(GONE);
                applyActions(item, status, false);
                break;
            case 0:
            default:
                plusImage.setVisibility(GONE);
                vipOnlyView.setVisibility(GONE);
                applyActions(item, status, false);
                break;
        }
        // num counts the tags placed, and slot n holds the n-th placed tag. Every slot above num
        // is hidden here, clearing slots an earlier bind may have shown. Example: with only
        // canSell true, num is 1, so sellDialogText and shareDialogText are hidden and the sell
        // text sits in overlayDialogText.
        int num = status.num;
        if (num < 3) {
            getActionView(3).setVisibility(GONE);
            if (num < 2) {
                getActionView(2).setVisibility(GONE);
                if (num <= 0) {
                    getActionView(1).setVisibility(GONE);
                }
            }
        }
        // applyBackground applies the data's values first. applyBackgroundByType then fills in
        // type defaults only where a value is empty, so swapping the two calls would change which
        // one wins.
        applyBackground(item.couponBgColorNum, item.iconButtonColor);
        applyBackgroundByType(item.getTypeCoupon(), item.couponBgColorNum, item.iconButtonColor);

    }

    /**
     * Places tags in order through status.num, with isVip deciding whether overlay or share comes
     * first. Sell is tried last, and unlike share and overlay it does not reduce status.length.
     */
    private void applyActions(CouponEntity item, Status status, boolean isVip) {
        if (isVip) {
            //叠加
            showOverlay(item, status);
            //赠送
            showShare(item, status);
        } else {
            //赠送
            showShare(item, status);
            //叠加
            showOverlay(item, status);
        }
        // 是否可以兑换
        if (item != null && item.canSell) {
            // The counter is raised before picking the view, so the tag takes the next free slot;
            // it is lowered again if the tag does not fit, so the slot stays free. Example: with
            // share and overlay both placed, num reaches 3 and sell lands in sellDialogText; with
            // only share placed, it lands in shareDialogText.
            status.num++;
            TextView textView = getActionView(status.num);
            textView.setText(getContext().getResources().getString(R.string.coupon_can_exchange_bean));
            textView.setCompoundDrawablesWithIntrinsicBounds(com.weltetia.common.R.drawable.sell, 0, 0, 0);
            if(CouponTextUtils.sellTagWidth==0){
                CouponTextUtils.sellTagWidth = CouponTextUtils.measureWidth(textView);
            }
            // The fit test is inclusive here and in share and overlay, unlike the strict test for
            // the VIP-only label.
            if(status.length>=CouponTextUtils.sellTagWidth){
                textView.setVisibility(VISIBLE);
            }else{
                textView.setVisibility(GONE);
                status.num--;
            }

        }

    }

    /**
     * 按位置取标签视图
     */
    private TextView getActionView(int i) {
        // The slot index, not the tag kind, picks the view: 1 is overlayDialogText, 2 is
        // shareDialogText, 3 is sellDialogText. Any other index also returns overlayDialogText.
        TextView textView;
        switch (i) {
            case 3:
                textView = sellDialogText;
                break;
            case 2:
                textView = shareDialogText;
                break;
            case 1:
                textView = overlayDialogText;
                break;
            default:
                textView = overlayDialogText;
        }
        return textView;
    }

    /**
     * 是否可以赠送
     */
    private void showShare(CouponEntity item, Status status) {
        // Counts and measures only when canShare is set. The cached width is subtracted from the
        // room even when the tag was hidden, so a tag that did not fit still uses up room for
        // later tags.
        if (item != null && item.canShare) {
            status.num++;
            TextView textView = getActionView(status.num);
            textView.setText(getContext().getResources().getString(R.string.coupon_can_give));
            textView.setCompoundDrawablesWithIntrinsicBounds(com.weltetia.common.R.drawable.share, 0, 0, 0);
            // shareTagWidth is static and measured only once, from whichever of share or overlay
            // is shown first. Both tags are then assumed to have that width.
            if(CouponTextUtils.shareTagWidth==0){
                CouponTextUtils.shareTagWidth = CouponTextUtils.measureWidth(textView);
            }
            if(status.length>=CouponTextUtils.shareTagWidth){
                textView.setVisibility(VISIBLE);
            }else{
                textView.setVisibility(GONE);
                status.num--;
            }
            // Example: with 429 room and width 150, share shows and leaves 279; overlay then shows
            // and leaves 129 for sell.
            status.length-=CouponTextUtils.shareTagWidth;

        }
    }

    /**
     * 是否可以叠加
     */
    private void showOverlay(CouponEntity item, Status status) {
        // Mirrors showShare with the overlay text and icon, and uses the same shareTagWidth cache
        // for both the fit test and the subtraction.
        if (item != null && item.canOverlay) {
            status.num++;
            TextView textView = getActionView(status.num);
            textView.setText(getContext().getResources().getText(R.string.coupon_can_overlay));
            textView.setCompoundDrawablesWithIntrinsicBounds(com.weltetia.common.R.drawable.overlay, 0, 0, 0);
            if(CouponTextUtils.shareTagWidth==0){
                CouponTextUtils.shareTagWidth = CouponTextUtils.measureWidth(textView);
            }
            if(status.length>=CouponTextUtils.shareTagWidth){
                textView.setVisibility(VISIBLE);
            }else{
                textView.setVisibility(GONE);
                status.num--;
            }
            status.length-=CouponTextUtils.shareTagWidth;


        }
    }





    /**
     * Returns on null. Shows the threshold only for type 1 and the face value as plain text, with
     * no span, typeface or size changes. The sell and share slots are hidden, while the overlay
     * slot and the VIP views keep whatever state they had.
     */
    public final void bindConvertible(ConvertibleCouponEntity item) {
        if (item == null) {
            return;
        }
        int typeCoupon = item.typeCoupon;
        // 优惠券使用价格门槛
        if (1 == typeCoupon && !TextUtils.isEmpty(item.withAvailable)) {
            startConditionText.setText(item.withAvailable);
        }
        // 转换后券面额
        valueText.setText(item.faceValue);
        valueText.invalidate();
        // 隐藏分割线
        useDivideLine.setVisibility(View.GONE);
        // 优惠券使用时间的限制文案
        timeLimitText.setText(item.startAndEndTime);
        bindHourTime(item);
        // The cast is guarded by the instanceof check, so under any other parent type the top
        // margin is left unchanged.
        if (timeContainer.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams)timeContainer.getLayoutParams()).topMargin = DPIUtil.dip2px(getContext(),14f);
        }
        // 优惠券 使用范围 分类
        if (TextUtils.isEmpty(item.typeDescription)) {
            typeNameText.setVisibility(View.GONE);
            useLimitText.setText(item.limit);
        } else {
            typeNameText.setVisibility(View.VISIBLE);
            typeNameText.setText(item.typeDescription);
            useLimitText.setText(CouponTextUtils.buildIndentedSpan(getContext(),
                    (int) typeNameText.getPaint().measureText(item.typeDescription),
                    item.limit));
        }
        // 隐藏兑换和赠送标签
        sellDialogText.setVisibility(View.GONE);
        shareDialogText.setVisibility(View.GONE);

        applyBackground(item.couponBgColorNum, item.iconButtonColor);

        applyBackgroundByType(typeCoupon, item.couponBgColorNum, item.iconButtonColor);
    }


    /**
     * Shared by both bind paths. The hour text is shown only for hour coupons whose four time
     * parts are all non-empty; otherwise timeLimitText is shown. Every branch toggles the two
     * views as a pair, so exactly one is visible.
     */
    public final void bindHourTime(BaseCouponEntity item) {
        if (item.isHourCoupon) {
            if (!TextUtils.isEmpty(item.startDay) && !TextUtils.isEmpty(item.startMinute)
                    && !TextUtils.isEmpty(item.endDay) && !TextUtils.isEmpty(item.endMinute)) {

                hourStartTimeText.setVisibility(View.VISIBLE);
                timeLimitText.setVisibility(View.GONE);
                // The text is cleared before the 2–10 dp auto-size config is reapplied. The
                // hour_string format then receives startDay, endDay, startMinute and endMinute in
                // that order, so the resource's placeholders must follow it.
                hourStartTimeText.setText("");
                TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(hourStartTimeText, 2,
                        10, 1, TypedValue.COMPLEX_UNIT_DIP);
                hourStartTimeText.setText(String.format(getContext().getResources().getString(R.string.hour_string), item.startDay,
                        item.endDay, item.startMinute, item.endMinute));
            } else {
                hourStartTimeText.setVisibility(View.GONE);
                timeLimitText.setVisibility(View.VISIBLE);
            }
        } else {
            hourStartTimeText.setVisibility(View.GONE);
            timeLimitText.setVisibility(View.VISIBLE);
        }

    }


    /**
     * If UnIconConfigHelper returns a drawable for the key, it is used as-is and no tint is chosen
     * here, so iconButtonColor decides the label tint. Otherwise a local drawable from
     * CouponTextUtils is used, and the tint is forced to the grey string when the key equals
     * coupon_grey_num, or to the other string, overriding iconButtonColor. An empty key changes no
     * background.
     */
    protected final void applyBackground(String couponBgColorNum, String iconButtonColor) {
        String hexColor = "";
        if (!TextUtils.isEmpty(couponBgColorNum)) {
            Drawable drawableFromJingKey = UnIconConfigHelper.getDrawable(couponBgColorNum);
            if (drawableFromJingKey != null) {
                valueBackground.setBackgroundDrawable(drawableFromJingKey);
            } else {
                if (getContext().getString(R.string.coupon_grey_num).equals(couponBgColorNum)) {
                    hexColor = getContext().getString(R.string.grey_color_string);
                } else {
                    hexColor = getContext().getString(R.string.dong_color_string);
                }
                setBackgroundRes(CouponTextUtils.getBackgroundDrawable(couponBgColorNum));
            }
        }
        // 灰色需要特殊对待一下
        if (!TextUtils.isEmpty(hexColor)) {
            applyColor(hexColor);
        } else if (!TextUtils.isEmpty(iconButtonColor)) {
            applyColor(iconButtonColor);
        }
    }

    /**
     * Color.parseColor throws IllegalArgumentException for an unparseable string. The exception is
     * caught and printed, so a bad color leaves the label's previous background in place.
     */
    private void applyColor(String iconButtonColor) {
        try {
            applyGradientColor(Color.parseColor(iconButtonColor));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Types 0, 1 and 2 apply the jing, dong and yun defaults; other types add nothing. Each style
     * method writes only when its matching argument is empty.
     */
    protected final void applyBackgroundByType(int typeCoupon, String couponBgColorNum, String iconButtonColor) {
        switch (typeCoupon) {
            case 0:
                applyJingStyle(couponBgColorNum, iconButtonColor);
                break;
            case 1:
                applyDongStyle(couponBgColorNum, iconButtonColor);
                break;
            case 2:
                applyYunStyle(couponBgColorNum, iconButtonColor);
                break;
            default:
                break;
        }
    }

    /**
     * mutate() gives this label its own drawable state, so setColor does not recolor other views
     * built from the same resource. If the resource is not a GradientDrawable, the label is left
     * unchanged.
     */
    private void applyGradientColor(int color) {
        Drawable drawable = ContextCompat.getDrawable(getContext(), com.weltetia.common.R.drawable.type_name_background);
        if (drawable instanceof GradientDrawable) {
            GradientDrawable newDrawable = (GradientDrawable) ContextCompat.getDrawable(getContext(), com.weltetia.common.R.drawable.type_name_background).mutate();
            newDrawable.setColor(color);
            typeNameText.setBackgroundDrawable(newDrawable);
        }
    }

    /**
     * Sets the background of the value area, not of this view itself.
     */
    private void setBackgroundRes(int drawabe) {
        valueBackground.setBackgroundResource(drawabe);
    }


    /**
     * Only empty arguments are handled: the dong value background when no color key is given, and
     * the dong label tint when no icon color is given.
     */
    protected void applyDongStyle(String couponBgColorNum, String iconButtonColor) {
        if (TextUtils.isEmpty(couponBgColorNum)) {
            setBackgroundRes(com.weltetia.common.R.drawable.value_background_dong);
        }
        if (TextUtils.isEmpty(iconButtonColor)) {
            applyGradientColor(ContextCompat.getColor(getContext(), R.color.useOrReceiveTextColor_dong));
        }
    }

    /**
     * Same rule as the dong style, with the jing background and the jing tint color.
     */
    protected void applyJingStyle(String couponBgColorNum, String iconButtonColor) {
        if (TextUtils.isEmpty(couponBgColorNum)) {
            setBackgroundRes(com.weltetia.common.R.drawable.value_background_jing);
        }
        if (TextUtils.isEmpty(iconButtonColor)) {
            applyGradientColor(ContextCompat.getColor(getContext(), R.color.useOrReceiveTextColor_jing));
        }
    }

    /**
     * Same rule again, with the yun background and the freight tint color.
     */
    protected void applyYunStyle(String couponBgColorNum, String iconButtonColor) {
        if (TextUtils.isEmpty(couponBgColorNum)) {
            setBackgroundRes(com.weltetia.common.R.drawable.value_background_yun);
        }
        if (TextUtils.isEmpty(iconButtonColor)) {
            applyGradientColor(ContextCompat.getColor(getContext(), R.color.useOrReceiveTextColor_Freight));
        }
    }

}
