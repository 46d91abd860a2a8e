/*
 * Exchange result panel made of a result line, an embedded coupon card and a confirm control, all
 * inflated together. setEntity builds the result line from the face value's integer part and the
 * type description, then hands the same entity to the card's bindConvertible. The confirm
 * control's listener is created with this view, and setCallback stores the action listener in a
 * package-visible field.
 */
package com.lib.mycoupon.core.mvp.view.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lib.mycoupon.core.R;
import com.lib.mycoupon.core.mvp.model.entity.ConvertibleCouponEntity;
import com.lib.mycoupon.core.mvp.model.util.CouponActionListener;

/**
 * 领取兑换优惠券
 */
public class ReceiveCouponView extends LinearLayout{
    private Context context;
    private TextView resultView;
    private CouponView couponView;
    private TextView confirmView;
    CouponActionListener listener;

    public ReceiveCouponView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public ReceiveCouponView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public ReceiveCouponView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.new_exchange_result_dialog, this, true);
        resultView = (TextView) findViewById(R.id.exchangeResult);
        couponView = (CouponView) findViewById(R.id.coupon_view);
        confirmView = (TextView) findViewById(R.id.roger);
        confirmView.setOnClickListener(new ReceiveCouponClickListener(this));
    }

    /**
     * 转换结果
     * @param convertibleCoupon
     */
    public final void setEntity(ConvertibleCouponEntity convertibleCoupon) {
        // The entity and its faceValue must be non-null. Splitting on a literal dot keeps the
        // integer part: "50.00" gives "50", and a value without a dot is kept whole.
        String faceValue = convertibleCoupon.faceValue;
        String temp = faceValue.split("\\.")[0];
        // The takeCouponResult string is a format pattern that takes the integer part; the type
        // description is appended after formatting.
        String result = String.format(getResources().getString(R.string.takeCouponResult), temp) + convertibleCoupon.typeDescription;
        resultView.setText(result);
        couponView.bindConvertible(convertibleCoupon);
    }
    public final void setCallback(CouponActionListener listener) {
        this.listener = listener;
    }

}
