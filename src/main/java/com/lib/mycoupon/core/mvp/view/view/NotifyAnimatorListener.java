/*
 * Posts a RemoveNotifyHeader CouponEvent once a notify view's animation ends, so the header is
 * removed only after it has finished animating.
 */
package com.lib.mycoupon.core.mvp.view.view;

import android.animation.Animator;

import com.lib.mycoupon.core.mvp.model.util.CouponEvent;

import de.greenrobot.event.EventBus;

final class NotifyAnimatorListener implements Animator.AnimatorListener {

    final CouponNotifyView notifyView;

    NotifyAnimatorListener(CouponNotifyView notifyView) {
        this.notifyView = notifyView;
    }

    @Override
    public final void onAnimationStart(Animator animator) {

    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // Android animators also call onAnimationEnd after cancel(), so a cancelled animation
        // still posts the removal.
        EventBus.getDefault().post(new CouponEvent("RemoveNotifyHeader"));
    }

    @Override
    public final void onAnimationCancel(Animator animator) {

    }

    @Override
    public final void onAnimationRepeat(Animator animator) {

    }
}
