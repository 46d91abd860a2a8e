// Stand-in (host app icon config): no server-configured icons here, so callers use their own.
package com.weltetia.common.unification.uniconfig;

import android.graphics.drawable.Drawable;

public class UnIconConfigHelper {

    public static Drawable getDrawable(String key) {
        return null;
    }
}
