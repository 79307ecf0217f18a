/*
 * Wraps an OkHttp Request in an asynchronous call and delivers the parsed outcome to a
 * ResponseCallback through the MAIN pool. The constructor stamps the request with a fresh ID tag,
 * and setAdapter and client optionally adjust the call before execute. execute posts onStart and
 * then enqueues the request. Each outcome ends in one onFailure or one onSuccess, followed by
 * onFinish: a transport error, an unreadable body, a non-successful status, a parse error or a
 * success.
 */
package com.q1.common.net.okhttp.request;

import com.q1.common.net.callback.ResponseCallback;
import com.q1.common.net.okhttp.config.RequestConfig;
import com.q1.common.net.okhttp.parser.ParserAdapter;
import com.q1.common.net.okhttp.parser.StringParserAdapter;
import com.q1.common.thread.wheel.ThreadPool;
import com.q1.common.thread.wheel.ThreadPoolSchedulerDef;
import com.q1.common.thread.wheel.ThreadPoolType;
import com.q1.common.util.OkHttpUtils;

import java.io.IOException;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * One built request: setAdapter() says how the body is read, execute() sends it on OkHttp's
 * threads and reports to the callback on the main thread.
 */
public class RequestCall {

    private final Request request;
    /**
     * Default: the body is passed through as a String.
     */
    private ParserAdapter<?> adapter = new StringParserAdapter();
    private OkHttpClient client;

    public RequestCall(Request request) {
        RequestConfig config = RequestConfig.RequestConfigBuilder.builderRequestConfig()
                .requestID(UUID.randomUUID().toString())
                .build();
        // The request is rebuilt because OkHttp Requests are immutable. The OkRequestTag carries a
        // random UUID as the request ID, so each RequestCall has its own ID for interceptors to
        // read.
        this.request = request.newBuilder().tag(new OkRequestTag(config)).build();
    }

    public RequestCall setAdapter(ParserAdapter<?> adapter) {
        this.adapter = adapter;
        return this;
    }

    /**
     * The client to send with; by default the one of OkHttpUtils.
     */
    public RequestCall client(OkHttpClient client) {
        this.client = client;
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T> void execute(final ResponseCallback<T> callback) {
        final ThreadPool main = ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.MAIN);
        if (callback != null) {
            main.run(callback::onStart);
        }
        OkHttpClient httpClient = client != null ? client : OkHttpUtils.getInstance().getOkHttpClient();
        // The adapter is captured once here, so a later setAdapter does not change a call already
        // enqueued.
        final ParserAdapter<?> parser = adapter;
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A transport failure has no HTTP status, so it is reported with code -1.
                deliverFailure(main, callback, -1, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                String body;
                // try-with-resources closes the body. A null body becomes "", so the steps below
                // always see a non-null string.
                try (ResponseBody responseBody = response.body()) {
                    body = responseBody == null ? "" : responseBody.string();
                } catch (IOException e) {
                    deliverFailure(main, callback, -1, e);
                    return;
                }
                if (!response.isSuccessful()) {
                    // An empty error body falls back to the status line; for example, a 404 with
                    // message "Not Found" gives "404 Not Found". The HTTP code itself is passed as
                    // the failure code.
                    String message = body.isEmpty() ? response.code() + " " + response.message() : body;
                    deliverFailure(main, callback, response.code(), new IOException(message));
                    return;
                }
                final T data;
                try {
                    // The cast to T is unchecked, so the adapter must produce the type the
                    // callback expects.
                    data = (T) parser.parse(body);
                } catch (Exception e) {
                    deliverFailure(main, callback, -1, e);
                    return;
                }
                if (callback != null) {
                    main.run(() -> {
                        callback.onSuccess(data);
                        callback.onFinish();
                    });
                }
            }
        });
    }

    /**
     * Posts onFailure and onFinish as one task on the main pool so they run back to back. With a
     * null callback the outcome is dropped.
     */
    private static <T> void deliverFailure(ThreadPool main, final ResponseCallback<T> callback,
                                           final int code, final Throwable e) {
        if (callback != null) {
            main.run(() -> {
                callback.onFailure(code, e);
                callback.onFinish();
            });
        }
    }
}
