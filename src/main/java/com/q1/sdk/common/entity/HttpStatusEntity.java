package com.q1.sdk.common.entity;

/**
 * A failed request as reported in the httpError log: code, url without query, message.
 */
public class HttpStatusEntity {

    private int code;
    private String url;
    private String message;

    public HttpStatusEntity(int code, String url, String message) {
        this.code = code;
        this.url = url;
        this.message = message;
    }
}
