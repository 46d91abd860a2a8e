// Stub (host SDK fonts): the host ships its own fonts; here the system's stand in: 4097 numbers
// (monospace), 4099 bold, anything else regular.
package com.weltetia.jdsdk.utils;

import android.content.Context;
import android.graphics.Typeface;

public class FontsUtil {

    public static Typeface getTypeFace(Context context, int type) {
        switch (type) {
            case 4097:
                return Typeface.MONOSPACE;
            case 4099:
                return Typeface.DEFAULT_BOLD;
            default:
                return Typeface.DEFAULT;
        }
    }
}
