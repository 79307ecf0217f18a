package com.q1.common.net.okhttp.builder;

import okhttp3.Request;

/**
 * POST with the params as a JSON object in the body.
 */
public class PostJsonBuilder extends OkHttpRequestBuilder<PostJsonBuilder> {

    @Override
    protected Request buildRequest(Request.Builder builder) {
        return builder.url(url).method("POST", BodyBuilders.json(params)).build();
    }
}
