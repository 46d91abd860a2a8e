// Stub (host HTTP client): a screen's request group wrapped for the host's network reports, which
// are not kept here; it hands on the group.
package com.weltetia.jdsdk.network.toolbox;

import android.app.Activity;

public class HttpGroupWithNPS {
    private final HttpGroup httpGroup;

    public HttpGroupWithNPS(Activity activity, HttpGroup httpGroup, String pageName, String pageParam,
                            boolean report) {
        this.httpGroup = httpGroup;
    }

    public HttpGroup getHttpGroup() {
        return httpGroup;
    }
}
