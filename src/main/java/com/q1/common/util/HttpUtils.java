/*
 * Sends HTTP requests in three ways. get, postJson and patchJson go through send, which builds the
 * request with OkHttpUtils, picks the client and chooses a parser from the callback's generic
 * type. upload and download call OkHttp's enqueue directly and post every callback to the
 * main-thread pool. The shared state is the switch flag and the lazily built client of this class.
 * switchOkHttp only affects the clients picked after it is called.
 */
package com.q1.common.util;

import com.q1.common.net.callback.ResponseCallback;
import com.q1.common.net.httpconnection.callback.DownloadCallback;
import com.q1.common.net.httpconnection.callback.UploadCallback;
import com.q1.common.net.okhttp.body.DownloadResponseBody;
import com.q1.common.net.okhttp.builder.OkHttpRequestBuilder;
import com.q1.common.net.okhttp.interceptor.LoggerInterceptor;
import com.q1.common.net.okhttp.parser.JsonParserAdapter;
import com.q1.common.net.okhttp.parser.ParserAdapter;
import com.q1.common.net.okhttp.parser.StringParserAdapter;
import com.q1.common.thread.wheel.ThreadPool;
import com.q1.common.thread.wheel.ThreadPoolSchedulerDef;
import com.q1.common.thread.wheel.ThreadPoolType;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * Static HTTP facade of the SDK: JSON requests whose body is read into the callback's type,
 * multipart upload and file download. Until switchOkHttp() it sends with a client of its own;
 * afterwards with the shared client of OkHttpUtils (the one the SDK built, with its DNS).
 */
public class HttpUtils {

    /**
     * What the backend answers when a callback doesn't name its type: its JSON envelope.
     */
    private static final String DEFAULT_RESULT_CLASS = "com.q1.sdk.common.entity.Response";

    /**
     * Nothing sets it back to false. Because client() reads it on each call, requests already
     * created keep the client they got.
     */
    private static volatile boolean sUseOkHttpUtils;
    /**
     * Built on the first client() call made before the switch; guarded by the lock of client().
     */
    private static OkHttpClient sOwnClient;

    public static void switchOkHttp() {
        sUseOkHttpUtils = true;
    }

    /**
     * Synchronized so that concurrent first calls build only one client of this class.
     */
    static synchronized OkHttpClient client() {
        if (sUseOkHttpUtils) {
            return OkHttpUtils.getInstance().getOkHttpClient();
        }
        if (sOwnClient == null) {
            sOwnClient = new OkHttpClient.Builder()
                    .connectTimeout(OkHttpUtils.DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
                    .readTimeout(OkHttpUtils.DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
                    .addInterceptor(new LoggerInterceptor())
                    .build();
        }
        return sOwnClient;
    }

    /**
     * The same as the four-argument form with a null headers map.
     */
    public static <T> void get(String url, Map<String, Object> params, ResponseCallback<T> callback) {
        get(url, params, null, callback);
    }

    public static <T> void get(String url, Map<String, Object> params, Map<String, Object> headers, ResponseCallback<T> callback) {
        send(OkHttpUtils.get(), url, params, headers, callback);
    }

    public static <T> void postJson(String url, Map<String, Object> params, ResponseCallback<T> callback) {
        postJson(url, params, null, callback);
    }

    public static <T> void postJson(String url, Map<String, Object> params, Map<String, Object> headers, ResponseCallback<T> callback) {
        send(OkHttpUtils.postJson(), url, params, headers, callback);
    }

    public static <T> void patchJson(String url, Map<String, Object> params, Map<String, Object> headers, ResponseCallback<T> callback) {
        send(OkHttpUtils.patchJson(), url, params, headers, callback);
    }

    /**
     * The parser is chosen from the callback's ResponseCallback type argument before the request
     * runs.
     */
    private static <T> void send(OkHttpRequestBuilder<?> builder, String url, Map<String, Object> params,
                                 Map<String, Object> headers, ResponseCallback<T> callback) {
        builder.url(url).headers(headers).params(params).build()
                .client(client())
                .setAdapter(adapterFor(callback, ResponseCallback.class))
                .execute(callback);
    }

    /**
     * Multipart POST: the params as form fields and the file as part "file"; the answer is read
     * into the callback's type.
     */
    public static <T> void upload(String url, String filePath, Map<String, Object> headers, Map<String, Object> params,
                                  final UploadCallback<T> callback) {
        // Every callback is posted to the main Looper. onStart is posted before the file check, so
        // a missing file yields onStart, then onFailure(-1) and onFinish, in posting order.
        final ThreadPool main = main();
        main.run(callback::onStart);
        File file = new File(filePath);
        // isFile() rejects both a missing path and a directory.
        if (!file.isFile()) {
            fail(main, callback, -1, new IOException("file not found: " + filePath));
            return;
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                // String.valueOf turns a null value into the text "null".
                multipart.addFormDataPart(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        // The file part is always named "file" and typed application/octet-stream, whatever its
        // extension.
        multipart.addFormDataPart("file", file.getName(),
                RequestBody.create(file, MediaType.parse("application/octet-stream")));
        // The whole multipart body is wrapped, so progress counts the form fields and boundaries
        // as well as the file bytes.
        RequestBody body = new ProgressRequestBody(multipart.build(), callback, main);
        Request.Builder request = new Request.Builder().url(url).post(body);
        if (headers != null) {
            for (Map.Entry<String, Object> entry : headers.entrySet()) {
                request.addHeader(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        // The type is resolved on the calling thread, before the call is queued.
        final ParserAdapter<?> adapter = adapterFor(callback, UploadCallback.class);
        client().newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(main, callback, -1, e);
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onResponse(Call call, Response response) {
                // try-with-resources closes the body on every path, including the early return for
                // an HTTP error.
                try (ResponseBody responseBody = response.body()) {
                    String text = responseBody == null ? "" : responseBody.string();
                    if (!response.isSuccessful()) {
                        // The code is the HTTP status. For example, a 500 with an empty body gives
                        // onFailure(500) with the reason phrase as the message.
                        fail(main, callback, response.code(), new IOException(text.isEmpty() ? response.message() : text));
                        return;
                    }
                    // A parse exception falls into the catch below and is reported as
                    // onFailure(-1).
                    final T data = (T) adapter.parse(text);
                    // onSuccess and onFinish run in one posted task, so nothing else on the main
                    // Looper runs between them.
                    main.run(() -> {
                        callback.onSuccess(data);
                        callback.onFinish();
                    });
                } catch (Exception e) {
                    fail(main, callback, -1, e);
                }
            }
        });
    }

    /**
     * GET into the file at path (its directory made when missing); a failed download leaves
     * no file behind.
     */
    public static void download(String url, final String path, final DownloadCallback callback) {
        final ThreadPool main = main();
        Request request = new Request.Builder().url(url).get().build();
        client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.run(() -> callback.onFailure(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The file is created before the try so that the catch can delete it.
                File file = new File(path);
                // Closes the response on every path, including the thrown errors.
                try (Response r = response) {
                    // A non-2xx status or a missing body goes to the catch, which deletes the path
                    // and reports onFailure.
                    if (!r.isSuccessful() || r.body() == null) {
                        throw new IOException("download failed: HTTP " + r.code() + " " + r.message());
                    }
                    File dir = file.getParentFile();
                    if (dir != null && !dir.exists() && !dir.mkdirs()) {
                        throw new IOException("can not create " + dir);
                    }
                    // A one-element array, because the lambda cannot assign a captured local. It
                    // keeps the last percent sent, so at most 101 updates (0 to 100) are posted.
                    // For example, 30 of 2000 bytes gives 30*100/2000 = 1. A total of 0 or less
                    // reports nothing.
                    final int[] lastPercent = {-1};
                    DownloadResponseBody body = new DownloadResponseBody(r.body(), (total, current) -> {
                        if (total > 0) {
                            final int percent = (int) (current * 100 / total);
                            if (percent != lastPercent[0]) {
                                lastPercent[0] = percent;
                                main.run(() -> callback.onProgressUpdate(percent));
                            }
                        }
                    });
                    // writeAll drains the wrapped body into the file; both ends are closed before
                    // success is posted.
                    try (BufferedSource source = body.source(); BufferedSink sink = Okio.buffer(Okio.sink(file))) {
                        sink.writeAll(source);
                    }
                    // Posted only after the sink is closed, so the file is complete on disk when
                    // onSuccess runs.
                    main.run(callback::onSuccess);
                } catch (Exception e) {
                    // Removes a partly written file, for example after the connection drops
                    // mid-write.
                    file.delete();
                    main.run(() -> callback.onFailure(e));
                }
            }
        });
    }

    private static ThreadPool main() {
        return ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.MAIN);
    }

    /**
     * onFailure and onFinish run in one task, so onFinish always follows the failure.
     */
    private static <T> void fail(ThreadPool main, final UploadCallback<T> callback, final int code, final Throwable e) {
        main.run(() -> {
            callback.onFailure(code, e);
            callback.onFinish();
        });
    }

    /**
     * Reads the body as the type the callback declares for owner's type parameter (a String is
     * passed as it is); the backend envelope when the callback names no type.
     */
    private static ParserAdapter<?> adapterFor(Object callback, Class<?> owner) {
        // A null callback, or one whose type stays unresolved, gets the default envelope. For
        // example, an anonymous ResponseCallback<String> resolves to String and is read with
        // StringParserAdapter.
        Type type = callback == null ? null : resolveTypeArgument(callback.getClass(), owner);
        if (type == null) {
            try {
                // When the envelope class is not in the app, the body is passed through as a
                // String.
                type = Class.forName(DEFAULT_RESULT_CLASS);
            } catch (ClassNotFoundException e) {
                type = String.class;
            }
        }
        if (type == String.class) {
            return new StringParserAdapter();
        }
        return new JsonParserAdapter<>(type);
    }

    /**
     * The actual type argument of the generic interface owner on clazz, following type variables
     * through the generic superclasses; null when it stays unbound or raw.
     */
    static Type resolveTypeArgument(Class<?> clazz, Class<?> owner) {
        // bindings maps the type variables of the class c currently being examined to actual types
        // taken from its subclass's extends clause. Example: for class A<X> implements
        // ResponseCallback<X> and class B extends A<User>, the walk starts at B. B has no matching
        // interface; its superclass A<User> gives {X→User}. At A, ResponseCallback<X> matches
        // owner, and X binds to User.
        Map<TypeVariable<?>, Type> bindings = new HashMap<>();
        // Only interfaces that each class declares directly are checked; reaching Object returns
        // null.
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Type itf : c.getGenericInterfaces()) {
                if (itf instanceof ParameterizedType && ((ParameterizedType) itf).getRawType() == owner) {
                    // Only the first type argument of owner is used.
                    return bind(((ParameterizedType) itf).getActualTypeArguments()[0], bindings);
                }
                // A raw implements clause names no type, so the default envelope is used.
                if (itf == owner) {
                    return null;
                }
            }
            Type superType = c.getGenericSuperclass();
            if (superType instanceof ParameterizedType) {
                ParameterizedType p = (ParameterizedType) superType;
                TypeVariable<?>[] vars = ((Class<?>) p.getRawType()).getTypeParameters();
                Type[] args = p.getActualTypeArguments();
                Map<TypeVariable<?>, Type> next = new HashMap<>();
                for (int i = 0; i < vars.length; i++) {
                    next.put(vars[i], bind(args[i], bindings));
                }
                bindings = next;
            } else {
                // A raw superclass gives its type variables no values, so a variable found further
                // up resolves to null.
                bindings = new HashMap<>();
            }
        }
        return null;
    }

    private static Type bind(Type type, Map<TypeVariable<?>, Type> bindings) {
        if (type instanceof TypeVariable) {
            // A variable with no binding gives null through the missed map lookup.
            return bindings.get(type);
        }
        return type;
    }

    /**
     * Counts the bytes written and reports the percentage to the upload callback.
     */
    private static final class ProgressRequestBody extends RequestBody {
        /**
         * Wraps the real multipart body and counts the bytes as they pass through writeTo.
         */
        private final RequestBody delegate;
        private final UploadCallback<?> callback;
        private final ThreadPool main;

        ProgressRequestBody(RequestBody delegate, UploadCallback<?> callback, ThreadPool main) {
            this.delegate = delegate;
            this.callback = callback;
            this.main = main;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return delegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // An unknown length (-1) or a length of 0 turns progress off, because the check below
            // needs total > 0.
            final long total = contentLength();
            Sink counting = new ForwardingSink(sink) {
                // These fields are created on each writeTo call, so a second send counts from 0
                // again.
                long written;
                int lastPercent = -1;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    // Counting happens after the bytes are handed on, so the percent reflects what
                    // was actually written.
                    super.write(source, byteCount);
                    written += byteCount;
                    if (total > 0) {
                        // Computed in long arithmetic; for example, 512 written of 2048 gives 25.
                        final int percent = (int) (written * 100 / total);
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            main.run(() -> callback.onProgressUpload(percent));
                        }
                    }
                }
            };
            // The buffer sits above the counting sink, so the bytes reach it in chunks.
            BufferedSink buffered = Okio.buffer(counting);
            delegate.writeTo(buffered);
            // Flush, rather than close, pushes the last buffered bytes through the counter and
            // leaves OkHttp's own sink open.
            buffered.flush();
        }
    }
}
