// Stand-in (host share to WeChat): the share is only logged; the callback is told the outcome the
// WeixinUtil setting names, after the call returns, as when the user comes back from WeChat.
package com.weltetia.common.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.weltetia.common.entity.ShareInfo;

public class ShareUtil {

    public interface CallbackListener {
        void onComplete(Object result);

        void onError(String error);

        void onCancel();
    }

    public static void sendShare(Activity activity, final ShareInfo shareInfo, final CallbackListener listener) {
        Log.d("ShareUtil", shareInfo.getChannels() + " " + shareInfo.getUrl());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String outcome = WeixinUtil.outcome();
                if ("cancel".equals(outcome)) {
                    listener.onCancel();
                } else if ("complete".equals(outcome)) {
                    listener.onComplete(shareInfo.getChannels());
                } else {
                    listener.onError("share " + outcome);
                }
            }
        });
    }
}
