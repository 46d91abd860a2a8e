// Stub (host HTTP client): a reply, its body as a JSON object.
package com.weltetia.jdsdk.network.toolbox;

import org.json.JSONObject;

public class HttpResponse {
    private final JSONObject jsonObject;

    public HttpResponse(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    public JSONObject getJSONObject() {
        return jsonObject;
    }
}
