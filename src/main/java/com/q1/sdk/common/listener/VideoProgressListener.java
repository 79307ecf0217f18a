/*
 * Single-method callback that receives a float progress value.
 */
package com.q1.sdk.common.listener;

public interface VideoProgressListener {
    void onProgress(float progress);
}
