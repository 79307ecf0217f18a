/*
 * Process-wide holder of the report config. The volatile field makes a config set by init on one
 * thread visible to reports tracked on other threads, and the config stays null until init.
 */
package com.q1.common.reporter;

import com.q1.common.reporter.entity.ReportConfig;

/**
 * Holds the configuration the engine was started with (ReportApi.init).
 */
public class ReportRepository {
    private static final ReportRepository INSTANCE = new ReportRepository();

    private volatile ReportConfig config;

    private ReportRepository() {
    }

    public static ReportRepository getInstance() {
        return INSTANCE;
    }

    public ReportConfig getConfig() {
        return config;
    }

    public void setConfig(ReportConfig config) {
        this.config = config;
    }
}
