/*
 * Handles a tap on a CouponNotifyView using the NotifyEntity captured at construction rather than
 * one read from a view tag. For type 0 it records the click through JDMtaUtils and, when
 * informBarJumpUrl is non-empty, opens it in a web activity. For type 1 it posts
 * Share_Will_Expired_Click on the default EventBus.
 */
package com.lib.mycoupon.core.mvp.view.view;

import android.text.TextUtils;
import android.view.View;

import com.weltetia.common.deeplinkhelper.DeepLinkMHelper;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.lib.mycoupon.core.mvp.model.entity.NotifyEntity;
import com.lib.mycoupon.core.mvp.model.util.CouponEvent;

import de.greenrobot.event.EventBus;

final class NotifyClickListener implements View.OnClickListener {

    final CouponNotifyView notifyView;
    final NotifyEntity entity;

    NotifyClickListener(CouponNotifyView notifyView, NotifyEntity entity) {
        this.notifyView = notifyView;
        this.entity = entity;
    }

    @Override
    public final void onClick(View view) {
        // entity is dereferenced without a null check, so it must be non-null at construction;
        // types other than 0 and 1 do nothing.
        if(entity.type == 0) {
            JDMtaUtils.onClickWithPageId(notifyView.getContext(), "Coupons_BulletinBoard", "com.jd.lib.mycoupon.mvp.view.CouponActivity","Coupons_Main");
            if(!TextUtils.isEmpty(entity.informBarJumpUrl)) {
                DeepLinkMHelper.startWebActivity(notifyView.getContext(),entity.informBarJumpUrl);
            }
        } else if(entity.type == 1) {
            EventBus.getDefault().post(new CouponEvent("Share_Will_Expired_Click"));
        }
    }
}
