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

    public static void onClickWithPageId(Context context, String eventId, String pageClassName, String eventParam,
                                         String pageId) {
        Log.d("JDMtaUtils", eventId + " " + eventParam + " " + pageId);
    }
}
