/*
 * Holds a request's method, url, loading flag, params map and callback so the request can be
 * replayed later. Values are set only through the nested Builder, which writes straight into one
 * instance; the outer class exposes getters only.
 */
package com.q1.sdk.common.entity;

import com.q1.sdk.callback.InnerCallback;

import java.util.Map;

/**
 * A request to send again once the session is refreshed, with its callback.
 */
public class RequestParams {

    private String method;
    private String url;
    private boolean isShowLoading;
    private Map<String, Object> params;
    private InnerCallback callback;

    public String getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public boolean isShowLoading() {
        return isShowLoading;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public InnerCallback getCallback() {
        return callback;
    }

    public static class Builder {

        /**
         * The builder writes into this single instance, and build() hands out that same object.
         * Calling a setter after build() therefore changes the request already returned.
         */
        private final RequestParams requestParams = new RequestParams();

        public Builder method(String method) {
            requestParams.method = method;
            return this;
        }

        public Builder url(String url) {
            requestParams.url = url;
            return this;
        }

        public Builder isShowLoading(boolean isShowLoading) {
            requestParams.isShowLoading = isShowLoading;
            return this;
        }

        /**
         * The map is stored by reference, not copied, so later changes made by the caller show up
         * when the request is replayed.
         */
        public Builder params(Map<String, Object> params) {
            requestParams.params = params;
            return this;
        }

        public Builder callback(InnerCallback callback) {
            requestParams.callback = callback;
            return this;
        }

        /**
         * Any field that was never set keeps its default: null for method, url, params and
         * callback, and false for isShowLoading.
         */
        public RequestParams build() {
            return requestParams;
        }
    }
}
