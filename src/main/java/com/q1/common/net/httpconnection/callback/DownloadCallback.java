package com.q1.common.net.httpconnection.callback;

/**
 * Progress and result of a file download, delivered on the main thread.
 */
public interface DownloadCallback {

    void onProgressUpdate(int percent);

    void onSuccess();

    void onFailure(Throwable throwable);
}
