/*
 * The three public entry points differ only in the URL, content type and body they pass on; all of
 * them end in send, which does the network work on a shared cached thread pool and posts the
 * outcome back through one main-looper Handler. Nothing is kept between calls apart from that
 * executor and handler, so calls can overlap freely.
 */
package com.sh.sdk.shareinstall.business.net.http.request;

import android.os.Handler;
import android.os.Looper;

import com.sh.sdk.shareinstall.business.net.http.request.callback.HttpCallback;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends each request with HttpURLConnection on a worker thread and hands the outcome to the
 * callback on the main looper: the answer body for a 2xx status, else the status (or -1 when no
 * answer came) and a message.
 */
public final class HttpRequester {

    /**
     * Used for both the connect and the read phase, so a silent server ends the call with an
     * IOException after about 15 s in either one.
     */
    private static final int TIMEOUT_MS = 15000;
    /**
     * A cached pool reuses idle threads and starts a new one when none is free, so many requests
     * at once are not queued behind each other.
     */
    private static final ExecutorService WORKER = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private HttpRequester() {
    }

    /** Params go on the query string. */
    public static void get(String url, Map params, HttpCallback callback) {
        send(withQuery(url, params), null, null, callback);
    }

    /** Params go in a form body; their values are URL-encoded only when isEncoder is true. */
    public static void post(String url, Map params, HttpCallback callback, boolean isEncoder) {
        // With isEncoder false the values go out raw: {q: "a b&c"} gives the body q=a b&c, so a
        // value holding & or = splits into extra fields.
        send(url, "application/x-www-form-urlencoded", encode(params, isEncoder), callback);
    }

    /** jsonData is the body; params go on the query string. */
    public static void postJson(String url, String jsonData, Map params, HttpCallback callback) {
        send(withQuery(url, params), "application/json; charset=utf-8", jsonData, callback);
    }

    private static String withQuery(String url, Map params) {
        String query = encode(params, true);
        if (query.isEmpty()) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + query;
    }

    /**
     * Keys are never encoded and appear in the map's own iteration order; values pass through
     * String.valueOf, so a null value is sent as "null". URLEncoder turns a space into + and &
     * into %26, so "a b&c" becomes "a+b%26c".
     */
    private static String encode(Map<?, ?> params, boolean isEncoder) {
        StringBuilder body = new StringBuilder();
        if (params != null) {
            for (Map.Entry<?, ?> entry : params.entrySet()) {
                String value = String.valueOf(entry.getValue());
                if (body.length() > 0) {
                    body.append('&');
                }
                body.append(entry.getKey()).append('=')
                        .append(isEncoder ? URLEncoder.encode(value, StandardCharsets.UTF_8) : value);
            }
        }
        return body.toString();
    }

    /** A null contentType sends a GET, any other a POST of body. */
    private static void send(final String url, final String contentType, final String body,
            final HttpCallback callback) {
        WORKER.execute(new Runnable() {
            @Override
            public void run() {
                // Starts at -1 so an IOException thrown before getResponseCode, such as a bad URL
                // or refused connection, reaches onFailure as -1.
                int code = -1;
                String text;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(TIMEOUT_MS);
                    connection.setReadTimeout(TIMEOUT_MS);
                    if (contentType != null) {
                        connection.setRequestMethod("POST");
                        connection.setDoOutput(true);
                        connection.setRequestProperty("Content-Type", contentType);
                        // try-with-resources closes the output stream before the status is read; a
                        // null body sends an empty POST.
                        try (OutputStream out = connection.getOutputStream()) {
                            out.write(body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8));
                        }
                    }
                    code = connection.getResponseCode();
                    // Statuses under 400 are read from the input stream and the rest from the
                    // error stream; when the error stream is null, the status line's message
                    // stands in as the text.
                    InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
                    text = in == null ? connection.getResponseMessage() : read(in);
                    connection.disconnect();
                } catch (IOException e) {
                    // String.valueOf keeps text non-null, giving "null" when the exception has no
                    // message.
                    text = String.valueOf(e.getMessage());
                }
                // Copied into finals because the inner Runnable that runs on the main looper can
                // capture only effectively final locals.
                final int status = code;
                final String result = text;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only 200 to 299 count as success; 3xx, 4xx, 5xx and -1 all go to
                        // onFailure with whatever text was read.
                        if (status >= 200 && status < 300) {
                            callback.onSuccess(result);
                        } else {
                            callback.onFailure(status, result);
                        }
                    }
                });
            }
        });
    }

    /**
     * Closes the stream it is given and decodes the bytes as UTF-8 whatever charset the answer
     * declares.
     */
    private static String read(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString(StandardCharsets.UTF_8.name());
        }
    }
}
