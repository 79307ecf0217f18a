/*
 * Blocking HTTP POST helpers built on HttpURLConnection. reportSync sends params as a UTF-8 form
 * and maps the JSON answer to a ReportEntity without ever throwing. postJson sends a JSON string
 * and lets errors propagate. Both go through post, which applies 15-second connect and read
 * timeouts, reads the error stream and throws for status 400 and above, and disconnects in every
 * case.
 */
package com.q1.common.reporter;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.reporter.entity.ReportEntity;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Synchronous HTTP of the report engine.
 */
public class HttpHelper {
    private static final int TIMEOUT_MILLIS = 15 * 1000;

    /**
     * Posts the params as a form to url and reads the server's {"code", "message"}. A transport
     * error or an unreadable answer gives code 0 with the error as message (retried by the caller).
     */
    public static ReportEntity reportSync(String url, Map<String, Object> params) {
        StringBuilder form = new StringBuilder();
        try {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                // The separator goes before every pair but the first, in the map's iteration
                // order; for example, a=1 and b="x y" give "a=1&b=x+y".
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue() == null ? "" : String.valueOf(entry.getValue()), "UTF-8"));
            }
            String body = post(url, "application/x-www-form-urlencoded; charset=UTF-8", form.toString());
            JSONObject json = new JSONObject(body);
            // optInt yields 0 when "code" is absent or not a number, which is the same code the
            // catch below returns.
            return new ReportEntity(json.optInt("code"), json.optString("message"));
        } catch (Exception e) {
            Q1Logger.w("report post failed " + url + ": " + e, Q1Tag.Q1_REPORT);
            // This also catches the HTTP error thrown by post, so a status of 400 or more becomes
            // code 0 with "java.lang.IllegalStateException: HTTP 500 …" as the message.
            return new ReportEntity(0, String.valueOf(e));
        }
    }

    /**
     * Posts a JSON body to url and returns the answer's body.
     */
    public static String postJson(String url, String json) throws Exception {
        return post(url, "application/json; charset=UTF-8", json);
    }

    private static String post(String url, String contentType, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", contentType);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            int status = connection.getResponseCode();
            // For status 400 and up the body comes on the error stream; getInputStream would throw
            // an IOException there.
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            String answer = read(in);
            if (status >= 400) {
                // The error body is read before throwing so that it ends up in the exception
                // message.
                throw new IllegalStateException("HTTP " + status + " " + answer);
            }
            return answer;
        } finally {
            // Runs on success and on every failure path, including a failed write.
            connection.disconnect();
        }
    }

    /**
     * Reads the stream to its end as UTF-8 and closes it. A null stream, as getErrorStream gives
     * when there is no error body, reads as "".
     */
    private static String read(InputStream in) throws Exception {
        if (in == null) {
            return "";
        }
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = input.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
