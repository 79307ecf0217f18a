package com.q1.sdk.apm.core;

/**
 * Told when the APM module has started.
 */
public interface APMCallback {

    void onInitFinish();
}
