// Stand-in (host app deep links): web pages open in the host's web screen, which is not here. It
// starts an Intent viewing the URL, so a run can see where it went.
package com.weltetia.common.deeplinkhelper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class DeepLinkMHelper {

    public static void startWebActivity(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
