package com.q1.sdk.core.module;

/**
 * Told by a required task when it has finished.
 */
public interface ITaskCallback {
    void onFinish();
}
