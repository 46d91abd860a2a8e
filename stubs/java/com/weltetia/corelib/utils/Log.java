// Stub (host core library): debug logging, on only in debug builds of the host.
package com.weltetia.corelib.utils;

public class Log {
    public static boolean D = false;

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }
}
