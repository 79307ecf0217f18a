package com.q1.common.net.okhttp.request;

import com.q1.common.net.okhttp.config.RequestConfig;

/**
 * The tag each request of the builders carries, so interceptors can read its config.
 */
public class OkRequestTag {

    private final RequestConfig config;

    public OkRequestTag(RequestConfig config) {
        this.config = config;
    }

    public RequestConfig getConfig() {
        return config;
    }
}
