/*
 * Posts a RemoveNotifyHeader CouponEvent on the default EventBus when the inform bar's remove
 * control is tapped, leaving the removal itself to whichever subscriber handles that event.
 */
package com.lib.mycoupon.core.mvp.view.view;

import android.view.View;

import com.lib.mycoupon.core.mvp.model.entity.NotifyEntity;
import com.lib.mycoupon.core.mvp.model.util.CouponEvent;

import de.greenrobot.event.EventBus;

final class InformBarRemoveListener implements View.OnClickListener {

    final InformBarView informBar;

    InformBarRemoveListener(InformBarView informBar) {
        this.informBar = informBar;
    }

    @Override
    public final void onClick(View view) {
        // Both branches post the same event, so the view's tag never changes the outcome.
        if(view.getTag() instanceof NotifyEntity) {
            NotifyEntity entity = (NotifyEntity) view.getTag();
            if(null != entity) {
                EventBus.getDefault().post(new CouponEvent("RemoveNotifyHeader"));
            }
        } else {
            EventBus.getDefault().post(new CouponEvent("RemoveNotifyHeader"));
        }
    }
}
