/*
 * A BC report strategy that posts to the url given at construction and tags its reports BC_START;
 * the rest of its behaviour comes from BCCommonStrategy.
 */
package com.q1.common.biz.report.strategy.bc;

import com.q1.common.reporter.ReportTarget;
import com.q1.common.reporter.strategy.BCCommonStrategy;

/**
 * BC start log (BC_START), posted to the given url.
 */
public class BCStartReportStrategy extends BCCommonStrategy {
    private final String url;

    public BCStartReportStrategy(String url) {
        this.url = url;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public ReportTarget getReportTarget() {
        return ReportTarget.BC_START;
    }
}
