package com.lib.mycoupon.core.mvp.model.util;

import java.util.HashMap;

/**
 * Remembers for the running app that the notice bar was closed, and by which user pins.
 */
public final class InformBarState {

    public static boolean closed = false;

    public static HashMap<String, String> closedUsers = new HashMap<>();

    private InformBarState() {
    }
}
