/*
 * Typed callback: success carries a result and a string code, failure an int code and a message.
 */
package com.q1.sdk.callback;

public interface RedpacketCallback<T> {
    void onSuccess(T result,String code);

    void onFailure(int code, String message);
}
