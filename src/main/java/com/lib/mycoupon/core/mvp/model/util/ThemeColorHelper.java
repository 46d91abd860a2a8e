/*
 * Resolves a color resource to an int: on API level 23 and below through ContextCompat, and above
 * it through Resources.getColor with the context's theme.
 */
package com.lib.mycoupon.core.mvp.model.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v4.content.ContextCompat;

public final class ThemeColorHelper {
    @TargetApi(Build.VERSION_CODES.M)
    public static final int getThemeColor(int res, Context context) {
        if (Build.VERSION_CODES.M >= android.os.Build.VERSION.SDK_INT) {
            return ContextCompat.getColor(context, res);
        } else {
            return context.getResources().getColor(res, context.getTheme());
        }
    }
}
