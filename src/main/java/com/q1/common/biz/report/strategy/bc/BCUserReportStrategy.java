/*
 * Posts BC reports to the url given at construction and marks them BC_USER; everything else is
 * inherited from BCCommonStrategy.
 */
package com.q1.common.biz.report.strategy.bc;

import com.q1.common.reporter.ReportTarget;
import com.q1.common.reporter.strategy.BCCommonStrategy;

/**
 * BC user action log (BC_USER), posted to the given url.
 */
public class BCUserReportStrategy extends BCCommonStrategy {
    private final String url;

    public BCUserReportStrategy(String url) {
        this.url = url;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public ReportTarget getReportTarget() {
        return ReportTarget.BC_USER;
    }
}
