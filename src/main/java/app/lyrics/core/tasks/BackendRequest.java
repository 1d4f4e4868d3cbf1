/*
 * get and post both funnel into send. send records the URL and method before connecting, so even a
 * failed connection leaves them in ErrorDetails. Any non-2xx status, IOException or
 * RuntimeException yields null, with the code or exception class name in responseCode, so callers
 * only test for null. postInBackground runs post on a plain Thread and discards its reply and
 * details.
 */
package app.lyrics.core.tasks;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import app.lyrics.core.models.ErrorDetails;

/**
 * The one place that talks HTTP to the backend. Calls block, so they belong on a background
 * thread. Each call fills the given ErrorDetails with what the error log needs.
 */
public final class BackendRequest {

    /**
     * Applied separately to connecting and to reading, so each phase can wait up to ten seconds.
     */
    private static final int TIMEOUT_MS = 10000;

    private BackendRequest() {
    }

    /** GETs url; returns the body on HTTP 2xx, otherwise null. */
    public static String get(String url, ErrorDetails details) {
        return send(url, "GET", null, details);
    }

    /** POSTs form as application/x-www-form-urlencoded; returns the body on HTTP 2xx, otherwise null. */
    public static String post(String url, Map<String, String> form, ErrorDetails details) {
        StringBuilder body = new StringBuilder();
        // Pairs are joined as k=v&k=v in the map's iteration order. For example, {q: "a b"} gives
        // q=a+b, because URLEncoder turns a space into +, and a null value becomes q=.
        for (Map.Entry<String, String> entry : form.entrySet()) {
            if (body.length() > 0) body.append('&');
            body.append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
        }
        return send(url, "POST", body.toString(), details);
    }

    /** Fire and forget: posts form on a new background thread and ignores the outcome. */
    public static void postInBackground(final String url, final Map<String, String> form) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                post(url, form, new ErrorDetails());
            }
        }, "BackendRequest").start();
    }

    /** URL-encodes a query or form value as UTF-8; null becomes "". */
    public static String encode(String value) {
        try {
            return value == null ? "" : URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String send(String url, String method, String body, ErrorDetails details) {
        // A null argument still gets a throwaway record, so the writes below need no null checks.
        if (details == null) details = new ErrorDetails();
        details.requestUrl = url;
        details.requestMethod = method;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod(method);
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                // getOutputStream opens the connection, and the body is fully written and closed
                // before getResponseCode reads the reply.
                OutputStream out = connection.getOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
            }
            int code = connection.getResponseCode();
            // Statuses of 400 and above carry their body on the error stream, which can be null
            // and then reads as "". Statuses from 300 to 399 use the normal stream but still count
            // as failure below.
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            String text = in == null ? "" : read(in);
            details.responseCode = String.valueOf(code);
            details.responseBody = text;
            // A 204 returns "" as success. A 404 returns null, with the error page kept in
            // responseBody.
            return code >= 200 && code < 300 ? text : null;
        } catch (IOException | RuntimeException e) {
            // A class name such as java.net.SocketTimeoutException, instead of a number, shows
            // that no status was ever received.
            details.responseCode = e.getClass().getName();
            details.responseBody = String.valueOf(e.getMessage());
            return null;
        } finally {
            // Runs on every path, including after an exception.
            if (connection != null) connection.disconnect();
        }
    }

    private static String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            int n;
            while ((n = in.read(chunk)) != -1) buffer.write(chunk, 0, n);
            // Bytes are collected first and decoded once, so a multi-byte UTF-8 character split
            // across 8192-byte chunks stays intact.
            return buffer.toString("UTF-8");
        } finally {
            // Closes whichever stream send passed in, input or error, even when reading fails.
            in.close();
        }
    }
}
