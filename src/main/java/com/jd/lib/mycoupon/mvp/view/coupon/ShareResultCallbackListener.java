/*
 * Receives the outcome of a share started from UnusedCouponFragment and turns it into a toast plus
 * a presenter call. Each callback does nothing once the fragment is no longer added, which also
 * keeps getString from running on a detached fragment.
 */
package com.jd.lib.mycoupon.mvp.view.coupon;

import com.jd.lib.mycoupon.R;
import com.weltetia.common.utils.ShareUtil;
import com.lib.mycoupon.core.mvp.model.util.CouponEvent;

final class ShareResultCallbackListener implements ShareUtil.CallbackListener {
    final UnusedCouponFragment fragment;

    ShareResultCallbackListener(UnusedCouponFragment unusedCouponFragment) {
        this.fragment = unusedCouponFragment;
    }

    @Override
    public final void onComplete(Object response) {
        // On success, the fragment's eventListener, if set, gets ShareSuccess before the first
        // page is reloaded.
        if (fragment.isAdded()) {
            //分享成功了
            fragment.showToast(fragment.getString(R.string.shareSuccess));
            if (fragment.eventListener != null) {
                fragment.eventListener.onEvent(new CouponEvent("ShareSuccess"));
            }
            //刷新页面
            fragment.getPresenter().reloadFirstPage();
        }

    }

    @Override
    public final void onError(String error) {
        // Failure and cancel both fall back to cancelShareCurrent after the toast, while success
        // reloads the first page instead.
        if (fragment.isAdded()) {
            //提示
            fragment.showToast(fragment.getString(R.string.shareFailed));
            //分享失败
            fragment.getPresenter().cancelShareCurrent();
        }

    }

    @Override
    public final void onCancel() {
        // Handled the same way as onError apart from the toast text.
        if (fragment.isAdded()) {
            //提示
            fragment.showToast(fragment.getString(R.string.shareCanceled));
            //分享取消
            fragment.getPresenter().cancelShareCurrent();
        }
    }
}
