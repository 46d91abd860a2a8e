// Stub (host HTTP client): one request: host, function id, JSON params and the listener.
package com.weltetia.jdsdk.network.toolbox;

import java.util.LinkedHashMap;
import java.util.Map;

public class HttpSetting {
    private String host;
    private String functionId;
    private int effect;
    private boolean notifyUser = true;
    private final Map<String, Object> jsonParams = new LinkedHashMap<>();
    private HttpGroup.OnCommonListener listener;

    public void setHost(String host) {
        this.host = host;
    }

    public String getHost() {
        return host;
    }

    public void setFunctionId(String functionId) {
        this.functionId = functionId;
    }

    public String getFunctionId() {
        return functionId;
    }

    /** 1 shows the host's loading effect; a UI hint only. */
    public void setEffect(int effect) {
        this.effect = effect;
    }

    /** false: no spinner or error UI; a UI hint only. */
    public void setNotifyUser(boolean notifyUser) {
        this.notifyUser = notifyUser;
    }

    public void putJsonParam(String key, Object value) {
        jsonParams.put(key, value);
    }

    public Map<String, Object> getJsonParams() {
        return jsonParams;
    }

    public void setListener(HttpGroup.OnCommonListener listener) {
        this.listener = listener;
    }

    public HttpGroup.OnCommonListener getListener() {
        return listener;
    }
}
