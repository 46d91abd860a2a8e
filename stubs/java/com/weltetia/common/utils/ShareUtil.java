// Stand-in (host share SDK, WeChat): WeChat is not here, so nothing is sent. A share with a link
// is reported complete, one without a link failed; the outcome reaches the callback on the main
// thread, as the SDK's does.
package com.weltetia.common.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.weltetia.common.entity.ShareInfo;

public class ShareUtil {

    public interface CallbackListener {
        void onComplete(Object result);

        void onError(String msg);

        void onCancel();
    }

    public static void sendShare(Activity activity, final ShareInfo shareInfo, final CallbackListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (shareInfo != null && !TextUtils.isEmpty(shareInfo.getUrl())) {
                    listener.onComplete(shareInfo.getChannels());
                } else {
                    listener.onError("Nothing to share");
                }
            }
        });
    }
}
