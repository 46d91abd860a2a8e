/*
 * Declares listener callbacks for show/hide toggling, a typed result with a search flag, a refresh
 * with optional reset, and dismissal.
 */
package com.lib.mycoupon.core.mvp.model.util;

public interface CouponCallback {

    void onToggle(boolean show);

    void onResult(String type, boolean searchFlag);

    void onRefresh(boolean isReset);

    void onDismiss();
}
