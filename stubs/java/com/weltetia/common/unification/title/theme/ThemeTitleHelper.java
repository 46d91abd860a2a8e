// Stand-in (host title themes): the host sets title themes per module from its server config. Here
// the setting "title.theme.<module>" (a system property, e.g. LIGHT) gives a module's style; unset
// is the default (dark) style. It does not change while a screen shows.
package com.weltetia.common.unification.title.theme;

public class ThemeTitleHelper {

    public static String getThemeTitleColorStyle(String module) {
        return System.getProperty("title.theme." + module);
    }

    /** The theme does not change while a screen shows, so the listener is never called. */
    public static void setThemeTitleChangeListener(String module, IThemeChangeListener listener) {
    }

    public static void removeThemeTitleChangeListener(IThemeChangeListener listener) {
    }
}
