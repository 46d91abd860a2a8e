/*
 * Handles a tap on an inform bar entry whose NotifyEntity is stored as the clicked view's tag. For
 * type 0 it records the click through JDMtaUtils and opens informBarJumpUrl in a web activity. For
 * type 1 it posts a Share_Will_Expired_Click CouponEvent on the default EventBus for subscribers
 * to handle.
 */
package com.lib.mycoupon.core.mvp.view.view;

import android.text.TextUtils;
import android.view.View;

import com.weltetia.common.deeplinkhelper.DeepLinkMHelper;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.lib.mycoupon.core.mvp.model.entity.NotifyEntity;
import com.lib.mycoupon.core.mvp.model.util.CouponEvent;

import de.greenrobot.event.EventBus;

final class InformBarClickListener implements View.OnClickListener {

    final InformBarView informBar;

    InformBarClickListener(InformBarView informBar) {
        this.informBar = informBar;
    }

    @Override
    public final void onClick(View view) {
        // Views without a NotifyEntity tag, including views whose tag is null, are ignored.
        if(view.getTag() instanceof NotifyEntity) {
            NotifyEntity entity = (NotifyEntity) view.getTag();
            if(null != entity) {
                // Any type other than 0 or 1 does nothing.
                if(entity.type == 0) {
                    JDMtaUtils.onClickWithPageId(informBar.getContext(), "Coupons_BulletinBoard", "com.jd.lib.mycoupon.mvp.view.CouponActivity","Coupons_Main");
                    // The click is recorded even when the jump URL is empty; only the navigation
                    // is skipped.
                    if(!TextUtils.isEmpty(entity.informBarJumpUrl)) {
                        DeepLinkMHelper.startWebActivity(informBar.getContext(),entity.informBarJumpUrl);
                    }
                } else if(entity.type == 1) {
                    EventBus.getDefault().post(new CouponEvent("Share_Will_Expired_Click"));
                }
            }
        }
    }
}
