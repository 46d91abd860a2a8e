// Stand-in (WeChat SDK): there is no WeChat here. The setting "share.weixin" (a system property)
// says how a share ends: "complete" (the default), "error" or "cancel"; "absent" means WeChat can't
// be used.
package com.weltetia.common.utils;

public class WeixinUtil {

    public static boolean check() {
        return !"absent".equals(outcome());
    }

    static String outcome() {
        return System.getProperty("share.weixin", "complete");
    }
}
