package com.q1.common.net.okhttp.body;

/**
 * Bytes moved so far of a body of total bytes (-1 when unknown).
 */
public interface ProgressListener {

    void onProgress(long total, long current);
}
