// Stand-in (host analytics): nothing is reported; the event is only logged.
package com.weltetia.jdsdk.mta;

import android.content.Context;
import android.util.Log;

public class JDMtaUtils {

    public static void sendCommonData(Context context, String eventId, String eventParam, String nextPage,
                                      String pageClassName, String pageParam, String nextClassName,
                                      String nextParam, String pageId) {
        Log.d("JDMtaUtils", eventId + " " + pageId);
    }

    public static void sendCommonData(Context context, String eventId, String eventParam, String nextPage,
                                      Object page, String pageParam, String pageClassName,
                                      String nextParam, String pageId, String shopId) {
        Log.d("JDMtaUtils", eventId + " " + pageId);
    }

    public static void onClickWithPageId(Context context, String eventId, String pageClassName, String pageId) {
        Log.d("JDMtaUtils", eventId + " " + pageId);
    }

    public static void onClickWithPageId(Context context, String eventId, String pageClassName, String eventParam,
                                         String pageId) {
        Log.d("JDMtaUtils", eventId + " " + eventParam + " " + pageId);
    }

    public static void sendExposureData(Context context, String pageClassName, String pageId, String pageParam,
                                        String eventId, String eventParam, String extra1, String extra2,
                                        String extra3) {
        Log.d("JDMtaUtils", eventId + " " + eventParam + " " + pageId);
    }
}
