/*
 * On a title theme change, applies the new style first and then redraws the title arrow from
 * isCurTitleArrowUp, so the arrow keeps its up or down state.
 */
package com.jd.lib.mycoupon.mvp.view.activity;

import com.weltetia.common.unification.title.theme.IThemeChangeListener;

final class ThemeChangeListener implements IThemeChangeListener {

    final CouponActivity activity;

    ThemeChangeListener(CouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onThemeChange(boolean changed, String style) {
        activity.setThemeStyle(style);
        activity.setTitleDrawable(activity.isCurTitleArrowUp);
    }
}
