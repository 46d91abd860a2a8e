// Stand-in (host sign-in): the user is logged in while the setting "login.pin" (a system property;
// "user" when unset) is not empty. Then the runnable runs at once; otherwise the host's login page
// is asked for with an Intent host://login, and the runnable does not run.
package com.weltetia.common.login;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

public class LoginUserHelper {
    private static final LoginUserHelper INSTANCE = new LoginUserHelper();

    public static LoginUserHelper getInstance() {
        return INSTANCE;
    }

    public void executeLoginRunnable(Activity activity, Runnable runnable) {
        if (!TextUtils.isEmpty(System.getProperty("login.pin", "user"))) {
            runnable.run();
        } else {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("host://login")));
        }
    }
}
