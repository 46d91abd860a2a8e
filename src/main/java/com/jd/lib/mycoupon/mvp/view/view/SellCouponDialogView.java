/*
 * Inflates a sell-coupon layout into this LinearLayout, shows a coupon with its income, and passes
 * taps on its close, confirm and rule controls to a CouponDialogListener. Callers create the view,
 * then register a listener with setCallback and supply a coupon with showCoupon. One shared click
 * listener handles all three controls and picks the action by view id.
 */
package com.jd.lib.mycoupon.mvp.view.view;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.lib.mycoupon.R;
import com.jd.lib.mycoupon.mvp.model.listener.CouponDialogListener;
import com.lib.mycoupon.core.mvp.model.entity.CouponEntity;

/**
 * Dialog view for selling a coupon.
 */
public class SellCouponDialogView extends LinearLayout {

    /**
     * Package-visible and null until setCallback is called. It is read on each click, so replacing
     * it takes effect on the next tap.
     */
    CouponDialogListener callback;
    private CouponView couponView;
    private TextView earningsInfo;

    public SellCouponDialogView(Context context) {
        super(context);
        initViews();
    }

    public SellCouponDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public SellCouponDialogView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * The layout is attached with this view as its root, so the findViewById lookups below search
     * the children just inflated. The clickListener field is already set here, because field
     * initializers run after super() and before initViews.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.new_sell_layout, this, true);
        earningsInfo = (TextView) findViewById(R.id.sellEarningsInfo);
        ImageView sellCloseImageView = (ImageView) findViewById(R.id.sellClose);
        sellCloseImageView.setOnClickListener(clickListener);
        TextView affirmSell = (TextView) findViewById(R.id.affirmSell);
        affirmSell.setOnClickListener(clickListener);
        TextView sellRule = (TextView) findViewById(R.id.sellRule);
        sellRule.setOnClickListener(clickListener);
        couponView = (CouponView) findViewById(R.id.coupon_view);
    }

    /**
     * A null coupon is ignored, and the view keeps showing whatever it showed before. The income
     * is wrapped in a font tag and parsed by Html.fromHtml, so only the number is coloured and the
     * fixed suffix after it is not.
     */
    public final void showCoupon(CouponEntity coupon) {
        if (coupon != null) {
            earningsInfo.setText(Html.fromHtml(String.format("<font color=\"#ff8283\">%1$s</font>京豆", coupon.actualIncome)));
            couponView.setCoupon(coupon);
        }
    }

    public final void setCallback(CouponDialogListener listener) {
        this.callback = listener;
    }

    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            // Taps that arrive before setCallback are dropped quietly instead of failing.
            if (null == callback) return;

            switch (view.getId()) {
                case R.id.sellClose: //close pop window
                    callback.close();
                    break;
                case R.id.affirmSell: //submit
                    callback.affirmListener();
                    break;
                case R.id.sellRule: //rules
                    callback.clickRule();
                    break;
            }
        }
    };
}
