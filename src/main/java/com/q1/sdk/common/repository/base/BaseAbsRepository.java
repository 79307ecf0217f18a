package com.q1.sdk.common.repository.base;

/**
 * Lifecycle hooks of a repository.
 */
public interface BaseAbsRepository {

    void onStart();

    void onDestroy();
}
