// Stand-in for Fast Android Networking's request: runs it on a background thread over HttpURLConnection
// and hands the answer to the listener on the main thread.
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.androidnetworking.interfaces.StringRequestListener;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

public class ANRequest {
    public static class Builder {
        private final String method;
        private final String url;
        private final Map<String, String> body = new LinkedHashMap<>();

        public Builder(String method, String url) {
            this.method = method;
            this.url = url;
        }

        public Builder addBodyParameter(String key, String value) {
            body.put(key, value);
            return this;
        }

        /**
         * The priority is ignored here; the library itself uses it to order queued requests.
         */
        public Builder setPriority(Priority priority) {
            return this;
        }

        public ANRequest build() {
            return new ANRequest(this);
        }
    }

    private interface Answer {
        void deliver(String text) throws Exception;
    }

    private final Builder request;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ANRequest(Builder request) {
        this.request = request;
    }

    public void getAsString(final StringRequestListener listener) {
        run(listener::onResponse, listener::onError);
    }

    public void getAsJSONObject(final JSONObjectRequestListener listener) {
        run(text -> listener.onResponse(new JSONObject(text)), listener::onError);
    }

    private void run(final Answer answer, final java.util.function.Consumer<ANError> failure) {
        // Each call starts a new, unpooled thread, unlike the library, which runs requests on its
        // own executor.
        new Thread(() -> {
            try {
                final String text = fetch();
                mainHandler.post(() -> {
                    try {
                        answer.deliver(text);
                    } catch (Exception e) {
                        failure.accept(new ANError(e));
                    }
                });
            } catch (final Exception e) {
                mainHandler.post(() -> failure.accept(new ANError(e)));
            }
        }).start();
    }

    private String fetch() throws Exception {
        // like the real library (OkHttp), spaces and non-ASCII letters in the URL are sent percent-encoded
        HttpURLConnection connection = (HttpURLConnection) new URL(android.net.Uri.encode(request.url, ":/?#[]@!$&'()*+,;=%")).openConnection();
        connection.setRequestMethod(request.method);
        if (!request.body.isEmpty()) {
            StringBuilder form = new StringBuilder();
            for (Map.Entry<String, String> entry : request.body.entrySet()) {
                if (form.length() > 0) form.append('&');
                form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            }
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
        }
        int code = connection.getResponseCode();
        // Any status from 400 up fails with only this message as the cause, whereas the library's
        // error would also carry the status code and the error body.
        if (code >= 400) throw new java.io.IOException("HTTP " + code + " from " + request.url);
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
            return bytes.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
