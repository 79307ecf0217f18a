/*
 * An immutable outcome of one share: the constructor sets success, code and message once and only
 * getters follow, so a result can be passed around without being changed.
 */
package com.q1.sdk.entity;

/**
 * Result of a share, passed to Q1Callback.onShareCallback.
 */
public class ThirdShareResult {

    private boolean success;
    private int code;
    private String message;

    public ThirdShareResult(boolean success, int code, String message) {
        this.success = success;
        this.code = code;
        this.message = message;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
