/*
 * Fills an empty-state row once, at construction, with a fixed image, two lines of text and a
 * button. The class has no bind method, so nothing changes after that.
 */
package com.jd.lib.mycoupon.mvp.model.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.lib.mycoupon.R;
import com.jd.lib.mycoupon.mvp.presenter.navigation.CouponNavigator;

public class NoCouponViewHolder extends RecyclerView.ViewHolder{

    /**
     * These hold references only; their content is set once in initView.
     */
    private ImageView itemViewImage;
    private TextView itemViewText1;
    private TextView itemViewText2;
    private Button couponNoDateBtn;

    public NoCouponViewHolder(View itemView) {
        super(itemView);
        initView();
    }

    /**
     * Called from the constructor after super, because itemView is only assigned by the parent
     * constructor.
     */
    private void initView(){
        // The ids come from com.weltetia.common.R. The inflated item must contain them, or
        // findViewById returns null and the calls below throw.
        itemViewImage = (ImageView) itemView.findViewById(com.weltetia.common.R.id.jd_tip_image);
        itemViewImage.setImageResource(com.weltetia.common.R.drawable.y_07);
        itemViewText1 = (TextView) itemView.findViewById(com.weltetia.common.R.id.jd_tip_tv1);
        itemViewText1.setText(itemView.getResources().getString(R.string.my_coupon_no_data_text1));
        itemViewText2 = (TextView) itemView.findViewById(com.weltetia.common.R.id.jd_tip_tv2);
        itemViewText2.setText(itemView.getResources().getString(R.string.my_coupon_no_data_text2));
        couponNoDateBtn = (Button)itemView.findViewById(com.weltetia.common.R.id.jd_tip_button);
        couponNoDateBtn.setText(itemView.getResources().getString(R.string.my_coupon_no_data_look));
        // The button opens the coupon list through CouponNavigator, passing null as the second
        // argument and the row's context as it is at click time.
        couponNoDateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CouponNavigator.openCouponList(itemView.getContext(), null);
            }
        });
    }




}
