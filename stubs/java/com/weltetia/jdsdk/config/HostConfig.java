// Stub (host SDK): API hosts by key, read from the setting "host.<key>" (a system property), which
// the start command and the tests point at the coupon API server on this machine.
package com.weltetia.jdsdk.config;

public class HostConfig {
    private static final HostConfig INSTANCE = new HostConfig();

    public static HostConfig getInstance() {
        return INSTANCE;
    }

    public String getHost(String key) {
        return System.getProperty("host." + key);
    }
}
