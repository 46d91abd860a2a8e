package com.lib.mycoupon.core.mvp.model.coupon;

import android.app.Activity;
import android.view.View;
import android.widget.CompoundButton;

import com.lib.mycoupon.core.mvp.model.entity.CouponEntity;
import com.lib.mycoupon.core.mvp.model.util.LabelPair;

import de.greenrobot.event.EventBus;

/**
 * Card of the expired tab, with no use button. Its events are LabelPairs: a long press asks to
 * delete it (the coupon as tag), and the check box selects it by its "id;couponStyle" key (the
 * value).
 */
public class SelectableCouponHolder extends CouponViewHolder implements View.OnLongClickListener,
        CompoundButton.OnCheckedChangeListener {

    public SelectableCouponHolder(View itemView, Activity activity) {
        super(itemView, activity);
    }

    @Override
    public void bind(CouponEntity couponEntity, boolean editMode, boolean select) {
        super.bind(couponEntity, editMode, select);
        useOrReceive.setVisibility(View.GONE);
        contentLayout.setOnLongClickListener(editMode ? null : this);
        checkBox.setOnCheckedChangeListener(this);
    }

    @Override
    public boolean onLongClick(View v) {
        LabelPair pair = new LabelPair("DeleteCoupon");
        pair.setTag(couponEntity);
        EventBus.getDefault().post(pair);
        return true;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        String key = couponEntity.id + ";" + couponEntity.couponStyle;
        EventBus.getDefault().post(new LabelPair(isChecked ? "AddSelectCoupon" : "RemoveSelectCoupon", key));
    }
}
