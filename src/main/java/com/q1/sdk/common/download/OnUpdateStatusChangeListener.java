package com.q1.sdk.common.download;

/**
 * The stages of an update download, told on the main thread.
 */
public interface OnUpdateStatusChangeListener {
    void onDownloadStart();

    /**
     * @param progress percent downloaded, 0..100
     */
    void onDownloading(int progress);

    void onDownloadCompleted();

    void onInstallStart();

    void onDownloadCancel();
}
