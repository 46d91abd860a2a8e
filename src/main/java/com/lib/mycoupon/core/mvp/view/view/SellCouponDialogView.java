/*
 * Shows a coupon sell dialog. It inflates its layout and routes the close, confirm and rule taps
 * through one shared SellCouponClickListener. On showCoupon it fills in the earnings text and
 * binds the coupon to the embedded CouponView. Actions reach the caller only through the
 * CouponActionListener given to setListener.
 */
package com.lib.mycoupon.core.mvp.view.view;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lib.mycoupon.core.R;
import com.lib.mycoupon.core.mvp.model.entity.CouponEntity;
import com.lib.mycoupon.core.mvp.model.util.CouponActionListener;

public class SellCouponDialogView extends LinearLayout {

    private TextView earningsInfo;
    /**
     * Field initializers run after super() returns but before init(), so this listener already
     * exists when init() attaches it.
     */
    private View.OnClickListener clickListener = new SellCouponClickListener(this);
    CouponActionListener listener;
    private CouponView couponView;

    public SellCouponDialogView(Context context) {
        super(context);
        init();
    }

    public SellCouponDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SellCouponDialogView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.new_sell_layout,this,true);
        earningsInfo = (TextView) findViewById(R.id.sellEarningsInfo);
        ImageView sellClose = (ImageView) findViewById(R.id.sellClose);
        sellClose.setOnClickListener(clickListener);
        TextView affirmSell = (TextView) findViewById(R.id.affirmSell);
        affirmSell.setOnClickListener(clickListener);
        TextView needKnown = (TextView) findViewById(R.id.sellRule);
        needKnown.setOnClickListener(clickListener);
        couponView = (CouponView)findViewById(R.id.coupon_view);
    }

    /**
     * 展示对应的优惠券信息
     */
    public final void showCoupon(CouponEntity couponEntity, Activity activity) {
        // A null entity leaves the previous text and coupon binding in place.
        if(null != couponEntity) {
            // actualIncome replaces %1$s inside a coloured font tag, and the coupon_jing_bean
            // string follows it. For an actualIncome of "12", Html.fromHtml renders a coloured 12
            // followed by that string.
            String moneyTemplate = "<font color=\"#ff8283\">%1$s</font>" + getResources().getString(R.string.coupon_jing_bean);
            String actualIncome = String.format(moneyTemplate,couponEntity.actualIncome);
            earningsInfo.setText(Html.fromHtml(actualIncome));
            couponView.bind(couponEntity,activity);
        }
    }

    public final void setListener(CouponActionListener listener) {
        this.listener = listener;
    }
}
