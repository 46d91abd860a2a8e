package com.lib.mycoupon.core.mvp.model.coupon;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.lib.mycoupon.core.R;
import com.lib.mycoupon.core.mvp.model.util.CouponEvent;
import com.weltetia.jdsdk.mta.JDMtaUtils;

import de.greenrobot.event.EventBus;

/**
 * Header row. Clicking anywhere on the row logs the event, then asks for the receive list; its
 * close icon asks to remove the row.
 */
public class FetchHeaderHolder extends RecyclerView.ViewHolder {

    private TextView textView;

    public FetchHeaderHolder(View itemView) {
        super(itemView);

        textView = (TextView) itemView.findViewById(R.id.coupon_fetch_header_text);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JDMtaUtils.sendCommonData(itemView.getContext(), "Coupons_Receive", "", "", "", "", "com.jd.lib.mycoupon.mvp.view.activity.CouponActivity", "", "Coupons_Main", "");
                EventBus.getDefault().post(new CouponEvent("CLickCouponFetchHeader"));
            }
        });
        itemView.findViewById(R.id.coupon_fetch_header_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new CouponEvent("RemoveFetchHeader"));
            }
        });
    }

    public void setText(String str){
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(itemView.getContext(), com.weltetia.common.R.color.c_f23030));
        SpannableString s =new  SpannableString(str);
        // Colours exactly one character, the one at index 2. str must be at least 3 characters
        // long, or setSpan throws IndexOutOfBoundsException.
        s.setSpan(foregroundColorSpan, 2, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(s);
    }

    public void bindCount(String str,int countLength){
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(itemView.getContext(), com.weltetia.common.R.color.c_f23030));
        SpannableString s =new  SpannableString(str);
        // Colours countLength characters starting at index 2. For example, countLength 3 colours
        // indices 2 to 4. str must be at least countLength + 2 long and countLength must not be
        // negative, or setSpan throws.
        s.setSpan(foregroundColorSpan, 2, countLength+2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(s);
    }
}
