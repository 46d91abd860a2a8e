// Stand-in (host analytics): nothing is reported; each event is only logged under the tag
// "JDMtaUtils" as "<eventId> <param> <pageId>".
package com.weltetia.jdsdk.mta;

import android.content.Context;
import android.util.Log;

public class JDMtaUtils {

    public static void sendCommonData(Context context, String eventId, String eventParam, String nextPage,
                                      String pageClassName, String pageParam, String nextClassName,
                                      String nextParam, String pageId) {
        log(eventId, eventParam, pageId);
    }

    public static void sendCommonData(Context context, String eventId, String eventParam, String nextPage,
                                      Object page, String pageParam, String pageClassName,
                                      String nextParam, String pageId, String shopId) {
        log(eventId, eventParam, pageId);
    }

    public static void onClickWithPageId(Context context, String eventId, String pageClassName, String pageId) {
        log(eventId, "", pageId);
    }

    public static void onClickWithPageId(Context context, String eventId, String pageClassName, String eventParam,
                                         String pageId) {
        log(eventId, eventParam, pageId);
    }

    public static void sendExposureData(Context context, String pageClassName, String pageId, String pageParam,
                                        String eventId, String eventParam, String nextClassName, String nextParam,
                                        String shopId) {
        log(eventId, eventParam, pageId);
    }

    private static void log(String eventId, String eventParam, String pageId) {
        Log.d("JDMtaUtils", eventId + " " + eventParam + " " + pageId);
    }
}
