/*
 * Stand-in for the ThinkingData SDK's TEHttpClient: performs the request for real over
 * HttpURLConnection, on a background thread, and reports the answer to the callback
 * (2xx: onSuccess with the body; otherwise onFailure with the status, or -1 on an I/O error).
 */
package cn.thinkingdata.core.network;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TEHttpClient {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "te-http");
        thread.setDaemon(true);
        return thread;
    });

    private final int timeoutMillis;

    private TEHttpClient(Builder builder) {
        this.timeoutMillis = builder.timeoutMillis;
    }

    public Call newCall(Request request) {
        return new Call(request);
    }

    public static class Builder {
        private int timeoutMillis = 15000;

        public TEHttpClient build() {
            return new TEHttpClient(this);
        }
    }

    public class Call {
        private final Request request;

        Call(Request request) {
            this.request = request;
        }

        /**
         * Performs the request now, on the calling thread.
         */
        public TDNetResponse execute() throws Exception {
            HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
            try {
                connection.setRequestMethod(request.method);
                connection.setConnectTimeout(timeoutMillis);
                connection.setReadTimeout(timeoutMillis);
                for (Map.Entry<String, String> header : request.headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
                if (request.body != null) {
                    connection.setDoOutput(true);
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(request.body.getBytes(StandardCharsets.UTF_8));
                    }
                }
                TDNetResponse response = new TDNetResponse();
                response.statusCode = connection.getResponseCode();
                InputStream in = response.statusCode >= 400 ? connection.getErrorStream() : connection.getInputStream();
                response.responseData = read(in);
                return response;
            } finally {
                connection.disconnect();
            }
        }

        public void enqueue(final TEHttpCallback callback) {
            EXECUTOR.execute(() -> {
                try {
                    TDNetResponse response = execute();
                    if (response.statusCode >= 200 && response.statusCode < 300) {
                        callback.onSuccess(response);
                    } else {
                        callback.onFailure(response.statusCode, response.responseData);
                    }
                } catch (Exception e) {
                    callback.onFailure(-1, String.valueOf(e));
                }
            });
        }
    }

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
