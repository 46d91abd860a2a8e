// Stand-in (host app deep links): the in-app web page is part of the host app. It starts an Intent
// host://web carrying the URL, so a run can see where it went.
package com.weltetia.common.deeplinkhelper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class DeepLinkMHelper {

    public static void startWebActivity(Context context, String url) {
        Uri uri = Uri.parse("host://web").buildUpon().appendQueryParameter("url", url).build();
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }
}
