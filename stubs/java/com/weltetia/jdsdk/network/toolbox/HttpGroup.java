// Stub (host HTTP client): sends each setting on a background thread as a POST to
// http://<host>/client.action?functionId=<id> with the params' JSON as the form field "body";
// the reply's JSON object goes to onEnd, a failure to onError.
package com.weltetia.jdsdk.network.toolbox;

import com.alibaba.fastjson.JSON;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpGroup {
    private static final ExecutorService POOL = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "HttpGroup");
        thread.setDaemon(true);
        return thread;
    });

    public static class HttpSettingParams {
    }

    public interface OnCommonListener {
        void onReady(HttpSettingParams params);

        void onError(HttpError error);

        void onEnd(HttpResponse response);
    }

    public void add(final HttpSetting setting) {
        final OnCommonListener listener = setting.getListener();
        if (listener != null) {
            listener.onReady(new HttpSettingParams());
        }
        POOL.execute(() -> {
            JSONObject reply;
            try {
                reply = send(setting);
            } catch (Exception e) {
                if (listener != null) {
                    listener.onError(new HttpError(e));
                }
                return;
            }
            if (listener != null) {
                listener.onEnd(new HttpResponse(reply));
            }
        });
    }

    private static JSONObject send(HttpSetting setting) throws Exception {
        URL url = new URL("http://" + setting.getHost() + "/client.action?functionId="
                + URLEncoder.encode(setting.getFunctionId(), "UTF-8"));
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(10000);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        byte[] form = ("body=" + URLEncoder.encode(JSON.toJSONString(setting.getJsonParams()), "UTF-8"))
                .getBytes(StandardCharsets.UTF_8);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form);
        }
        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
            throw new IOException("HTTP " + connection.getResponseCode());
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = connection.getInputStream()) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
        }
        return new JSONObject(new String(body.toByteArray(), StandardCharsets.UTF_8));
    }
}
