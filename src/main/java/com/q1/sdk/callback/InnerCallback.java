package com.q1.sdk.callback;

/**
 * Result of an internal request. The type argument is what ResponseParser turns the payload into.
 */
public interface InnerCallback<T> {

    void onSuccess(T data, String msg);

    void onFailure(int status, String errorMsg);
}
