// Stand-in (host title themes): the host sets title themes per module from its server config. None
// is configured here, so every module has the default (dark) style and it never changes.
package com.weltetia.common.unification.title.theme;

public class ThemeTitleHelper {

    public static String getThemeTitleColorStyle(String module) {
        return null;
    }

    /** The theme never changes here, so the listener is never called. */
    public static void setThemeTitleChangeListener(String module, IThemeChangeListener listener) {
    }

    public static void removeThemeTitleChangeListener(IThemeChangeListener listener) {
    }
}
