package com.q1.common.net.okhttp.builder;

import okhttp3.Request;

/**
 * POST with the form-encoded params in the body.
 */
public class PostBuilder extends OkHttpRequestBuilder<PostBuilder> {

    @Override
    protected Request buildRequest(Request.Builder builder) {
        return builder.url(url).method("POST", BodyBuilders.form(params)).build();
    }
}
