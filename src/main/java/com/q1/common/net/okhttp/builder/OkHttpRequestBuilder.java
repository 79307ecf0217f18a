/*
 * Holds the shared state and final step of the request builders. The setters collect url, headers
 * and params and return the concrete subclass through the self type T. build converts the headers
 * to OkHttp Headers, lets the subclass set url, method and body, and wraps the resulting Request
 * in a RequestCall.
 */
package com.q1.common.net.okhttp.builder;

import com.q1.common.net.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.Request;

/**
 * Common part of the request builders: url, headers, params; build() makes the RequestCall.
 */
public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder<T>> {

    protected String url;
    /**
     * LinkedHashMap keeps insertion order, so headers and params go out in the order given; a
     * repeated key keeps its first position but takes the latest value.
     */
    protected final Map<String, Object> headers = new LinkedHashMap<>();
    protected final Map<String, Object> params = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T headers(Map<String, ?> headers) {
        if (headers != null) {
            this.headers.putAll(headers);
        }
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T params(Map<String, ?> params) {
        if (params != null) {
            this.params.putAll(params);
        }
        return (T) this;
    }

    public RequestCall build() {
        if (url == null) {
            throw new IllegalArgumentException("url can not be null");
        }
        Request.Builder builder = new Request.Builder();
        Headers.Builder headerBuilder = new Headers.Builder();
        for (Map.Entry<String, Object> entry : headers.entrySet()) {
            // Headers.Builder.add rejects names or values that contain characters not allowed in
            // HTTP headers.
            headerBuilder.add(entry.getKey(), String.valueOf(entry.getValue()));
        }
        builder.headers(headerBuilder.build());
        return new RequestCall(buildRequest(builder));
    }

    /**
     * Sets url, method and body on the builder that already holds the headers.
     */
    protected abstract Request buildRequest(Request.Builder builder);
}
