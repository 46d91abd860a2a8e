/*
 * Shows a notification bar filled from a NotifyEntity, on top of the shared CommonNotifyView
 * behaviour. Callers pass the entity to showEntity after construction; it sets the bar text and
 * binds a click listener and an animator listener that both hold this view.
 */
package com.lib.mycoupon.core.mvp.view.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.weltetia.common.ui.CommonNotifyView;
import com.lib.mycoupon.core.mvp.model.entity.NotifyEntity;

/**
 * 通知提示View
 */
public class CouponNotifyView extends CommonNotifyView {

    public CouponNotifyView(@NonNull Context context) {
        super(context);
    }

    public CouponNotifyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CouponNotifyView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * 显示Entity
     *
     * @param entity
     */
    public final void showEntity(NotifyEntity entity) {
        // A null entity leaves the view untouched. Empty content keeps the previous text, but the
        // listeners are still replaced.
        if (entity != null) {
            if (!TextUtils.isEmpty(entity.informBarContent)) {
                setText(entity.informBarContent);
            }
            setOnRootClickListener(new NotifyClickListener(this, entity));
            setAnimatorListener(new NotifyAnimatorListener(this));
        }
    }

}
