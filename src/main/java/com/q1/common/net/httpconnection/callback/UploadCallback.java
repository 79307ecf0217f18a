package com.q1.common.net.httpconnection.callback;

/**
 * Progress and result of a file upload, delivered on the main thread.
 */
public interface UploadCallback<T> {

    void onStart();

    void onProgressUpload(int percent);

    void onSuccess(T data);

    void onFailure(int code, Throwable throwable);

    void onFinish();
}
