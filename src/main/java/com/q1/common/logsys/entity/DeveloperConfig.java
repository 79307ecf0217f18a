package com.q1.common.logsys.entity;

/**
 * The log settings of the developer config, filled from the server's entity by a JSON round trip.
 */
public class DeveloperConfig {
    private int logLevel;
    private String customParams;

    public int getLogLevel() {
        return logLevel;
    }

    public void setCustomParams(String customParams) {
        this.customParams = customParams;
    }
}
