package com.q1.sdk.core;

/**
 * Receives the end of the init config fetch; startTime is when the fetch began, in milliseconds.
 */
public interface IQ1SdkListener {
    void onGetConfigFinish(boolean success, long startTime);
}
