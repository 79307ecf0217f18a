/*
 * Builds a POST whose body is the given text with the given media type; params are not used. The
 * defaults are an empty body and JSON.
 */
package com.q1.common.net.okhttp.builder;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * POST of a text body (JSON unless another media type is given).
 */
public class PostStringBuilder extends OkHttpRequestBuilder<PostStringBuilder> {

    /**
     * Starts empty, so a POST built without content still has a body.
     */
    private String content = "";
    private MediaType mediaType = BodyBuilders.JSON;

    public PostStringBuilder content(String content) {
        this.content = content;
        return this;
    }

    public PostStringBuilder mediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    @Override
    protected Request buildRequest(Request.Builder builder) {
        return builder.url(url).post(RequestBody.create(content, mediaType)).build();
    }
}
