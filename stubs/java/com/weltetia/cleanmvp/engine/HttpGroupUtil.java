// Stub (host MVP SDK): hands out the request group the interactors send through.
package com.weltetia.cleanmvp.engine;

import com.weltetia.common.frame.IMyActivity;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;

public class HttpGroupUtil {

    public HttpGroup getHttpGroupaAsynPool() {
        return new HttpGroup();
    }

    /** A group for that activity; the activity may be null. */
    public HttpGroup getHttpGroupaAsynPool(IMyActivity activity, Object tag) {
        return new HttpGroup();
    }
}
