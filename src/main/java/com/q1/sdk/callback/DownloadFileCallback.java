package com.q1.sdk.callback;

/**
 * Progress and result of a file download.
 */
public interface DownloadFileCallback {

    void onFailure(String url, Throwable e);

    void onSuccess(String absolutePath);

    void onProgressUpdate(String url, int progress);
}
