/*
 * Turns a param map into a request body, either form-encoded or as a Gson JSON object with a UTF-8
 * JSON media type.
 */
package com.q1.common.net.okhttp.builder;

import com.google.gson.Gson;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * The request bodies the builders send.
 */
final class BodyBuilders {

    static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private static final Gson GSON = new Gson();

    private BodyBuilders() {
    }

    static RequestBody form(Map<String, Object> params) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            // Each value goes through String.valueOf, so null becomes the text null and other
            // objects use their toString.
            form.add(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return form.build();
    }

    static RequestBody json(Map<String, Object> params) {
        return RequestBody.create(GSON.toJson(params), JSON);
    }
}
