package com.lib.mycoupon.core.mvp.model.coupon;

import android.app.Activity;
import android.view.View;
import android.widget.CompoundButton;

import com.lib.mycoupon.core.R;
import com.lib.mycoupon.core.mvp.model.entity.CouponEntity;
import com.lib.mycoupon.core.mvp.model.util.CouponEvent;

import de.greenrobot.event.EventBus;

/**
 * Card of the used tab (usage record). A coupon being shared (state 1) or on sale (state 3) gets a
 * withdraw button; a long press asks to delete it, and the check box selects it by its
 * "id;couponStyle" key.
 */
public class UsedCouponHolder extends CouponViewHolder implements View.OnClickListener,
        View.OnLongClickListener, CompoundButton.OnCheckedChangeListener {

    public UsedCouponHolder(View itemView, Activity activity) {
        super(itemView, activity);
    }

    @Override
    public void bind(CouponEntity couponEntity, boolean editMode, boolean select) {
        super.bind(couponEntity, editMode, select);
        if (couponEntity.couponUseState == 1) {
            useOrReceive.setText(R.string.cancelShare);
        } else if (couponEntity.couponUseState == 3) {
            useOrReceive.setText(R.string.cancelSell);
        }
        boolean withdraw = !editMode && (couponEntity.couponUseState == 1 || couponEntity.couponUseState == 3);
        useOrReceive.setVisibility(withdraw ? View.VISIBLE : View.GONE);
        useOrReceive.setOnClickListener(withdraw ? this : null);
        contentLayout.setOnLongClickListener(editMode ? null : this);
        checkBox.setOnCheckedChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        // "0" withdraws a share, "1" a sale.
        EventBus.getDefault().post(new CouponEvent("CancelSellShare", couponEntity, couponEntity.couponUseState == 1 ? "0" : "1"));
    }

    @Override
    public boolean onLongClick(View v) {
        EventBus.getDefault().post(new CouponEvent("UsedDeleteCoupon", couponEntity, ""));
        return true;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        String key = couponEntity.id + ";" + couponEntity.couponStyle;
        EventBus.getDefault().post(new CouponEvent(isChecked ? "UsedAddSelectCoupon" : "UsedRemoveSelectCoupon", null, key));
    }
}
