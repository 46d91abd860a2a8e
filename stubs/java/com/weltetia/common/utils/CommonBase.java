// Stub (host app): the app-wide shared preferences.
package com.weltetia.common.utils;

import android.app.ActivityThread;
import android.content.Context;
import android.content.SharedPreferences;

public class CommonBase {

    public static SharedPreferences getJdSharedPreferences() {
        return ActivityThread.currentApplication().getSharedPreferences("host_preferences", Context.MODE_PRIVATE);
    }
}
