package com.q1.common.logsys.entity;

/**
 * The log settings of the developer config, filled from the server's entity by a JSON round trip.
 */
public class DeveloperConfig {
    private boolean openLog;
    private int logLevel;
    private String customParams;

    public boolean isOpenLog() {
        return openLog;
    }

    public int getLogLevel() {
        return logLevel;
    }

    public String getCustomParams() {
        return customParams;
    }

    public void setCustomParams(String customParams) {
        this.customParams = customParams;
    }
}
