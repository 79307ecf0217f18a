/*
 * A process-wide holder for the log configuration: the eagerly created INSTANCE carries one
 * DeveloperConfig, null until setLogConfig is called.
 */
package com.q1.common;

import com.q1.common.logsys.entity.DeveloperConfig;

/**
 * Holds the log configuration that Q1Logger reads.
 */
public class Q1ConfigRepository {
    private static final Q1ConfigRepository INSTANCE = new Q1ConfigRepository();

    /**
     * volatile so a config set on one thread is seen by readers on other threads.
     */
    private volatile DeveloperConfig logConfig;

    public static Q1ConfigRepository getInstance() {
        return INSTANCE;
    }

    public DeveloperConfig getLogConfig() {
        return logConfig;
    }

    public void setLogConfig(DeveloperConfig logConfig) {
        this.logConfig = logConfig;
    }
}
