package com.q1.common.net.okhttp.builder;

import okhttp3.Request;

/**
 * PATCH with the params as a JSON object in the body.
 */
public class PatchJsonBuilder extends OkHttpRequestBuilder<PatchJsonBuilder> {

    @Override
    protected Request buildRequest(Request.Builder builder) {
        return builder.url(url).method("PATCH", BodyBuilders.json(params)).build();
    }
}
