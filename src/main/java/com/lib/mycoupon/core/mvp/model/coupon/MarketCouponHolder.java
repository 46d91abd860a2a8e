package com.lib.mycoupon.core.mvp.model.coupon;

import android.app.Activity;
import android.view.View;
import android.widget.CompoundButton;

import com.lib.mycoupon.core.mvp.model.entity.CouponEntity;
import com.lib.mycoupon.core.mvp.model.util.CouponEvent;

import de.greenrobot.event.EventBus;

/**
 * Card of the unused tab. A tap uses the coupon (or checks it in batch mode), a long press asks to
 * delete it, share and sell ask for the right to do so, and the check box selects it by its
 * "id;couponStyle" key.
 */
public class MarketCouponHolder extends CouponViewHolder implements View.OnClickListener,
        View.OnLongClickListener, CompoundButton.OnCheckedChangeListener {

    public MarketCouponHolder(View itemView, Activity activity) {
        super(itemView, activity);
    }

    @Override
    public void bind(CouponEntity couponEntity, boolean editMode, boolean select) {
        super.bind(couponEntity, editMode, select);
        contentLayout.setOnClickListener(this);
        contentLayout.setOnLongClickListener(editMode ? null : this);
        shareButton.setOnClickListener(this);
        sellButton.setOnClickListener(this);
        // Set after bind, which sets the box's state with no listener.
        checkBox.setOnCheckedChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        if (couponEntity == null) {
            return;
        }
        if (v == shareButton) {
            EventBus.getDefault().post(new CouponEvent("GetShareSellAuth", couponEntity, "0"));
        } else if (v == sellButton) {
            EventBus.getDefault().post(new CouponEvent("GetShareSellAuth", couponEntity, "1"));
        } else if (editMode) {
            checkBox.performClick();
        } else if (couponEntity.isHourCoupon) {
            EventBus.getDefault().post(new CouponEvent("HourCouponClick", couponEntity, ""));
        } else {
            EventBus.getDefault().post(new CouponEvent("JumpToAct", couponEntity, ""));
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (couponEntity == null) {
            return false;
        }
        EventBus.getDefault().post(new CouponEvent("DeleteCoupon", couponEntity, ""));
        return true;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (couponEntity != null) {
            String key = couponEntity.id + ";" + couponEntity.couponStyle;
            EventBus.getDefault().post(new CouponEvent(isChecked ? "AddSelectCoupon" : "RemoveSelectCoupon", key));
        }
    }
}
