package com.q1.common.net.okhttp.builder;

import okhttp3.Request;

/**
 * PATCH with the form-encoded params in the body.
 */
public class PatchBuilder extends OkHttpRequestBuilder<PatchBuilder> {

    @Override
    protected Request buildRequest(Request.Builder builder) {
        return builder.url(url).method("PATCH", BodyBuilders.form(params)).build();
    }
}
