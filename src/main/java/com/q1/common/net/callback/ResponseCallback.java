package com.q1.common.net.callback;

/**
 * Result of one HTTP request, delivered on the main thread: onStart, then onSuccess or
 * onFailure, then onFinish.
 */
public interface ResponseCallback<T> {

    void onStart();

    void onSuccess(T data);

    /**
     * code is the HTTP status (the exception's message is the response body), or -1 when no
     * response came.
     */
    void onFailure(int code, Throwable throwable);

    void onFinish();
}
