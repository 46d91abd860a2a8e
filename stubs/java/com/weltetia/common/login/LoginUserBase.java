// Stand-in (host sign-in): the signed-in user is the one named by the setting "login.user_pin"
// (a system property; "user" when unset).
package com.weltetia.common.login;

public class LoginUserBase {

    public static String getUserPin() {
        return System.getProperty("login.user_pin", "user");
    }
}
