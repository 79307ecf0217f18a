package com.q1.sdk.common.entity;

/**
 * Answer of the ThinkingData HTTP API: code 0 means the event was taken.
 */
public class ThinkingResponseBean {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }
}
