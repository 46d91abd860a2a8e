// Stand-in (host app deep links): the coupon centre is a page of the host app, not of this module.
// It starts an Intent that names the target, so a run can see where it went. The setting
// "couponcenter.display_market" (a system property, default true) says whether it shows the coupon
// market entry.
package com.weltetia.common.deeplinkhelper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class DeepLinkCouponCenterHelper {

    public static void startCouponCenter(Context context, String fromWhere) {
        Uri uri = Uri.parse("host://couponcenter").buildUpon()
                .appendQueryParameter("fromWhere", fromWhere == null ? "" : fromWhere).build();
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    public static boolean isDisplayCouponMarket() {
        return Boolean.parseBoolean(System.getProperty("couponcenter.display_market", "true"));
    }
}
