// Stub (host SDK): the app's language code, such as "zh_CN", from the configured locale.
package com.weltetia.sdk.language;

import android.content.Context;

import java.util.Locale;

public class LanguageUtil {

    public static String getAppLanguageCode(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        return locale.getLanguage() + "_" + locale.getCountry();
    }
}
