/*
 * Builds a GET that appends each param to the url's query, after any query the url already has.
 */
package com.q1.common.net.okhttp.builder;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * GET with the params in the query string.
 */
public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {

    @Override
    protected Request buildRequest(Request.Builder builder) {
        // HttpUrl.get throws IllegalArgumentException when the url is not a well-formed http or
        // https URL.
        HttpUrl httpUrl = HttpUrl.get(url);
        HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            urlBuilder.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return builder.url(urlBuilder.build()).get().build();
    }
}
